package unnamed;

/**
 * An interface to read and write a value.
 */
public interface ValueHolder extends ReadableValue, ValueState {

	/**
	 * Assigns the specified value.
	 *
	 * @param value The value to represent.
	 */
	void setValue(Object value);

    /**
     * Obtains the defined value.
     *
     * @return The defined value.
     */
    @Override
    Object getValue();

    /**
     * Compares the specified values.
     *
     * @param value1 The value to compare with.
     * @param value2 The value to compare with.
     * @return <code>true</code> if they're equal, and <code>false</code> otherwise.
     */
    boolean valuesEqual(Object value1, Object value2);
}
