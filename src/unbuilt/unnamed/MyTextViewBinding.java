/*
 * View binding whose layout root is itself the text view. Inflation always passes attach false to
 * the inflater, then adds the root to the parent by hand when asked; bind casts the root, so both
 * fields reference the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.view.MyTextView;

public final class MyTextViewBinding implements ViewBinding {
  private final MyTextView rootView;

  public final MyTextView textView;

  private MyTextViewBinding(MyTextView rootView, MyTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static MyTextViewBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static MyTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_text_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyTextViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MyTextView.
    MyTextView textView = (MyTextView) rootView;

    return new MyTextViewBinding((MyTextView) rootView, textView);
  }
}
