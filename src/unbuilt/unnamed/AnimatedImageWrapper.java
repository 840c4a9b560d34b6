/*
 * Adapts an AnimatedImage to the image resource contract: it reports the image's data size,
 * prepares its frame loader for drawing, and stops and then releases the image on recycle.
 */
package unnamed;

public class AnimatedImageWrapper extends DrawableWrapperBase<AnimatedImage> implements ImageResource<AnimatedImage> {

  public AnimatedImageWrapper(AnimatedImage animatedImage) {
    super(animatedImage);
  }

  @Override
  public Class<AnimatedImage> getModelClass() {
    return AnimatedImage.class;
  }

  @Override
  public int getSize() {
    return drawable.getDataSize();
  }

  @Override
  public void initialize() {
    drawable.getFrameLoader().prepareToDraw();
  }

  @Override
  public void recycle() {
    drawable.stop();
    drawable.release();
  }
}
