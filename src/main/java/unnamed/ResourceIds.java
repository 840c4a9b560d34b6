/*
 * Holds forty-eight integer identifiers as public static fields that other code reads by name; the
 * class has no methods or logic of its own.
 */
package unnamed;

/**
 * Declared abstract but with no abstract members, so it cannot be instantiated directly and every
 * member is static.
 */
public abstract class ResourceIds {
	
	// Raw resource id values.
	
	public static int resourceId1 = 2131362647;
	/**
	 * The fields are not final, so any code can reassign them at run time and later readers see
	 * the new value; they are also not compile-time constants, so they cannot serve as switch case
	 * labels.
	 */
	public static int resourceId2 = 2131362646;
	public static int resourceId3 = 2131362645;
	public static int resourceId4 = 2131362636;
	public static int resourceId5 = 2131362635;
	public static int resourceId6 = 2131362634;
	public static int resourceId7 = 2131362530;
	public static int resourceId8 = 2131362421;
	public static int resourceId9 = 2131362379;
	public static int resourceId10 = 2131362315;
	public static int resourceId11 = 2131362309;
	public static int resourceId12 = 2131362288;
	public static int resourceId13 = 2131362218;
	public static int resourceId14 = 2131362143;
	public static int resourceId15 = 2131362084;
	public static int resourceId16 = 2131362083;
	public static int resourceId17 = 2131362073;
	/**
	 * From here the declaration order alternates between two descending runs of values, so field
	 * number does not follow numeric order; all forty-eight values are distinct.
	 */
	public static int resourceId18 = 2131362791;
	public static int resourceId19 = 2131362072;
	public static int resourceId20 = 2131362785;
	public static int resourceId21 = 2131362046;
	public static int resourceId22 = 2131362784;
	public static int resourceId23 = 2131362045;
	public static int resourceId24 = 2131362783;
	public static int resourceId25 = 2131361995;
	public static int resourceId26 = 2131362763;
	public static int resourceId27 = 2131361899;
	public static int resourceId28 = 2131362762;
	public static int resourceId29 = 2131361879;
	public static int resourceId30 = 2131362730;
	public static int resourceId31 = 2131361873;
	public static int resourceId32 = 2131362729;
	public static int resourceId33 = 2131361872;
	public static int resourceId34 = 2131362704;
	public static int resourceId35 = 2131361870;
	public static int resourceId36 = 2131362700;
	public static int resourceId37 = 2131361865;
	public static int resourceId38 = 2131362671;
	public static int resourceId39 = 2131361862;
	public static int resourceId40 = 2131362658;
	public static int resourceId41 = 2131361861;
	public static int resourceId42 = 2131362653;
	public static int resourceId43 = 2131361858;
	public static int resourceId44 = 2131362652;
	public static int resourceId45 = 2131361857;
	public static int resourceId46 = 2131362651;
	public static int resourceId47 = 2131361856;
	/**
	 * This value closes the higher run and is exactly one above resourceId1's value, so adjacent
	 * numbers sit at opposite ends of the list.
	 */
	public static int resourceId48 = 2131362648;

}
