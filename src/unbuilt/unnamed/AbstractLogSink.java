/*
 * Abstract BaseComponent subclass adding only a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractLogSink extends BaseComponent {
	public AbstractLogSink() {
		super();
	}
}
