package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A comparison whose string and object checks are unsupported and always throw.
 */
public abstract class ThrowingComparator extends KeyComparison
{
	public ThrowingComparator(final TypedKey prop1, final TypedKey prop2)
	{
		super(prop1, prop2);
	}
	
	/**
	 * @see KeyComparison#compareStrings(String, String)
	 */
	@Override
	public final boolean compareStrings(final String value1, final String value2)
	{
		throw new RuntimeException(MessageConcat.concat("", "",
				MessageAppender.append("", "", new StringBuilder(), value1), value2));
	}
	
	/**
	 * @see KeyComparison#compareObjects(Object, Object)
	 */
	@Override
	public final boolean compareObjects(final Object value1, final Object value2)
	{
		throw new RuntimeException(StringFog.decrypt("", "") + value1
				+ StringFog.decrypt("", "") + value2);
	}
	
}
