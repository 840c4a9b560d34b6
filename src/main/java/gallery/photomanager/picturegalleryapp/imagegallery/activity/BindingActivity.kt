package gallery.photomanager.picturegalleryapp.imagegallery.activity

import androidx.viewbinding.ViewBinding

/**
 * The view-binding screens' base: BaseActivity's onCreate sets the content through
 * setContentView(getLayoutId()), which here inflates the screen's binding instead.
 */
abstract class BindingActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var binding: VB

    abstract fun getViewBinding(): VB

    override fun getLayoutId(): Int = 0

    override fun setContentView(layoutResID: Int) {
        binding = getViewBinding()
        setContentView(binding.root)
    }
}

/** The same on BaseActivity2. */
abstract class BindingActivity2<VB : ViewBinding> : BaseActivity2() {
    lateinit var binding: VB

    abstract fun getViewBinding(): VB

    override fun getLayoutId(): Int = 0

    override fun setContentView(layoutResID: Int) {
        binding = getViewBinding()
        setContentView(binding.root)
    }
}
