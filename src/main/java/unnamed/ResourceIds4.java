/*
 * Holds a fixed table of integers as public static fields: 228 scalar int fields and 34 int
 * arrays, all assigned in the class's static initialization the first time the class is used. No
 * methods are declared, so values only leave the class through direct field reads by other code.
 * Every field is public, static and not final, so any caller can reassign a scalar, replace an
 * array reference, or overwrite array elements. Such a change is shared by every reader of the
 * class in the same class loader.
 */
package unnamed;

/**
 * Declared abstract with no abstract methods, so the class itself cannot be instantiated with new
 * and serves only as a holder for the static members below.
 */
public abstract class ResourceIds4 {
   /**
    * These scalar fields are not final, so they are not compile-time constants. Other classes read
    * them at run time instead of inlining the literal values, which means a runtime reassignment
    * here changes what those classes see. Their values are small non-negative numbers, mostly from
    * 0 to 29.
    */
   public static int attrId1 = 1;
   public static int attrId2 = 22;
   public static int attrId3 = 28;
   public static int attrId4 = 0;
   public static int attrId5 = 21;
   public static int attrId6 = 26;
   public static int attrId7 = 20;
   public static int attrId8 = 25;
   /**
    * Values repeat across fields, as here where attrId13 and attrId2 both hold 22. A value
    * therefore does not identify a single field, and any reverse lookup from number to field name
    * is ambiguous.
    */
   public static int attrId9 = 19;
   public static int attrId10 = 23;
   public static int attrId11 = 8;
   public static int attrId12 = 18;
   public static int attrId13 = 22;
   public static int attrId14 = 7;
   public static int attrId15 = 17;
   public static int attrId16 = 21;
   public static int attrId17 = 6;
   public static int attrId18 = 16;
   public static int attrId19 = 20;
   public static int attrId20 = 5;
   public static int attrId21 = 15;
   public static int attrId22 = 19;
   public static int attrId23 = 4;
   public static int attrId24 = 14;
   public static int attrId25 = 18;
   public static int attrId26 = 3;
   public static int attrId27 = 13;
   public static int attrId28 = 15;
   public static int attrId29 = 2;
   public static int attrId30 = 12;
   public static int attrId31 = 14;
   public static int attrId32 = 1;
   public static int attrId33 = 11;
   public static int attrId34 = 13;
   /**
    * Several fields hold 0 (attrId4, attrId35, attrId56 and others). Because 0 is also the default
    * for an int field, an unassigned field could not be told apart from one of these by its value
    * alone.
    */
   public static int attrId35 = 0;
   public static int attrId36 = 10;
   public static int attrId37 = 12;
   public static int attrId38 = 9;
   public static int attrId39 = 6;
   public static int attrId40 = 7;
   public static int attrId41 = 8;
   public static int attrId42 = 5;
   public static int attrId43 = 6;
   public static int attrId44 = 7;
   public static int attrId45 = 2;
   public static int attrId46 = 5;
   public static int attrId47 = 6;
   public static int attrId48 = 1;
   public static int attrId49 = 4;
   public static int attrId50 = 5;
   public static int attrId51 = 3;
   public static int attrId52 = 4;
   public static int attrId53 = 1;
   public static int attrId54 = 2;
   public static int attrId55 = 3;
   public static int attrId56 = 0;
   public static int attrId57 = 1;
   public static int attrId58 = 2;
   public static int attrId59 = 0;
   public static int attrId60 = 1;
   public static int attrId61 = 0;
   public static int attrId62 = 2;
   public static int attrId63 = 3;
   public static int attrId64 = 0;
   public static int attrId65 = 2;
   public static int attrId66 = 5;
   public static int attrId67 = 1;
   public static int attrId68 = 4;
   public static int attrId69 = 8;
   public static int attrId70 = 0;
   public static int attrId71 = 3;
   public static int attrId72 = 7;
   public static int attrId73 = 2;
   public static int attrId74 = 5;
   public static int attrId75 = 3;
   public static int attrId76 = 1;
   public static int attrId77 = 1;
   public static int attrId78 = 2;
   public static int attrId79 = 0;
   public static int attrId80 = 1;
   public static int attrId81 = 0;
   public static int attrId82 = 0;
   public static int attrId83 = 3;
   public static int attrId84 = 14;
   public static int attrId85 = 28;
   public static int attrId86 = 2;
   public static int attrId87 = 0;
   public static int attrId88 = 13;
   public static int attrId89 = 27;
   public static int attrId90 = 5;
   public static int attrId91 = 1;
   public static int attrId92 = 12;
   public static int attrId93 = 26;
   public static int attrId94 = 4;
   /**
    * From here a second, larger sequence is interleaved with the small values. It starts at
    * attrId95 = 126 and drops by one every four or five fields (125 at attrId100, 124 at
    * attrId105, and so on) down to 116 at attrId139. These are the only values above 100 in the
    * class.
    */
   public static int attrId95 = 126;
   public static int attrId96 = 11;
   public static int attrId97 = 25;
   public static int attrId98 = 3;
   public static int attrId99 = 6;
   public static int attrId100 = 125;
   public static int attrId101 = 10;
   public static int attrId102 = 24;
   public static int attrId103 = 2;
   public static int attrId104 = 5;
   public static int attrId105 = 124;
   public static int attrId106 = 3;
   public static int attrId107 = 23;
   public static int attrId108 = 0;
   public static int attrId109 = 4;
   public static int attrId110 = 123;
   public static int attrId111 = 2;
   public static int attrId112 = 22;
   public static int attrId113 = 3;
   public static int attrId114 = 122;
   public static int attrId115 = 1;
   public static int attrId116 = 21;
   public static int attrId117 = 2;
   public static int attrId118 = 121;
   public static int attrId119 = 0;
   public static int attrId120 = 20;
   public static int attrId121 = 0;
   public static int attrId122 = 1;
   public static int attrId123 = 120;
   public static int attrId124 = 19;
   public static int attrId125 = 0;
   public static int attrId126 = 119;
   public static int attrId127 = 13;
   public static int attrId128 = 18;
   public static int attrId129 = 0;
   public static int attrId130 = 118;
   public static int attrId131 = 12;
   public static int attrId132 = 17;
   public static int attrId133 = 3;
   public static int attrId134 = 117;
   public static int attrId135 = 11;
   public static int attrId136 = 16;
   public static int attrId137 = 28;
   public static int attrId138 = 2;
   public static int attrId139 = 116;
   public static int attrId140 = 10;
   public static int attrId141 = 15;
   public static int attrId142 = 27;
   public static int attrId143 = 1;
   /**
    * The value 86 just above is the only scalar between 29 and 116. After it, the remaining fields
    * return to the 0 to 28 range, so the interleaved large sequence ends at attrId139.
    */
   public static int attrId144 = 86;
   public static int attrId145 = 9;
   public static int attrId146 = 14;
   public static int attrId147 = 26;
   public static int attrId148 = 0;
   public static int attrId149 = 1;
   public static int attrId150 = 8;
   public static int attrId151 = 13;
   public static int attrId152 = 25;
   public static int attrId153 = 0;
   public static int attrId154 = 7;
   public static int attrId155 = 12;
   public static int attrId156 = 22;
   public static int attrId157 = 3;
   public static int attrId158 = 6;
   public static int attrId159 = 11;
   public static int attrId160 = 20;
   public static int attrId161 = 2;
   public static int attrId162 = 19;
   public static int attrId163 = 5;
   public static int attrId164 = 10;
   public static int attrId165 = 2;
   public static int attrId166 = 17;
   public static int attrId167 = 1;
   public static int attrId168 = 18;
   public static int attrId169 = 4;
   public static int attrId170 = 9;
   public static int attrId171 = 1;
   public static int attrId172 = 15;
   public static int attrId173 = 15;
   public static int attrId174 = 3;
   public static int attrId175 = 8;
   public static int attrId176 = 0;
   public static int attrId177 = 14;
   public static int attrId178 = 14;
   public static int attrId179 = 2;
   public static int attrId180 = 7;
   public static int attrId181 = 13;
   public static int attrId182 = 7;
   public static int attrId183 = 13;
   public static int attrId184 = 1;
   public static int attrId185 = 6;
   public static int attrId186 = 2;
   public static int attrId187 = 12;
   public static int attrId188 = 6;
   public static int attrId189 = 12;
   public static int attrId190 = 0;
   public static int attrId191 = 5;
   public static int attrId192 = 1;
   public static int attrId193 = 10;
   public static int attrId194 = 5;
   public static int attrId195 = 11;
   public static int attrId196 = 4;
   public static int attrId197 = 0;
   public static int attrId198 = 9;
   public static int attrId199 = 4;
   public static int attrId200 = 10;
   public static int attrId201 = 4;
   public static int attrId202 = 3;
   public static int attrId203 = 7;
   public static int attrId204 = 3;
   public static int attrId205 = 9;
   public static int attrId206 = 3;
   public static int attrId207 = 2;
   public static int attrId208 = 4;
   public static int attrId209 = 3;
   public static int attrId210 = 2;
   public static int attrId211 = 8;
   public static int attrId212 = 2;
   public static int attrId213 = 0;
   public static int attrId214 = 0;
   public static int attrId215 = 2;
   public static int attrId216 = 1;
   public static int attrId217 = 7;
   public static int attrId218 = 1;
   public static int attrId219 = 1;
   public static int attrId220 = 0;
   public static int attrId221 = 6;
   public static int attrId222 = 0;
   /**
    * attrId224 = 29 is the largest of the small-range values. It is one more than the 28 held by
    * attrId3, attrId85 and attrId137.
    */
   public static int attrId223 = 15;
   public static int attrId224 = 29;
   public static int attrId225 = 0;
   public static int attrId226 = 5;
   public static int attrId227 = 1;
   public static int attrId228 = 4;
   /**
    * Each non-empty array below lists its values in strictly ascending order. The values fall into
    * two bands, one from 16842752 to 16844165 and one from 2130968578 to 2130970018. When an array
    * mixes the two, the lower-band entries come first. This array has 29 entries, so its valid
    * indexes run from 0 to 28. Because the reference is not final and array contents are always
    * mutable, writing an element here changes it for every other reader.
    */
   public static int[] styleableArray1 = new int[]{2130968659, 2130968666, 2130968667, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968993, 2130969014, 2130969015, 2130969052, 2130969205, 2130969213, 2130969222, 2130969223, 2130969227, 2130969248, 2130969271, 2130969400, 2130969533, 2130969594, 2130969602, 2130969603, 2130969784, 2130969788, 2130969930, 2130969944};
   /**
    * Single-element arrays like this one accept only index 0. Any other index throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int[] styleableArray2 = new int[]{16842931};
   public static int[] styleableArray3 = new int[]{16843071};
   /**
    * A zero-length array rather than null. Code can read its length (0) or loop over it safely,
    * but any indexed access throws ArrayIndexOutOfBoundsException.
    */
   public static int[] styleableArray4 = new int[0];
   /**
    * Every entry here also appears in styleableArray1: 2130968659, 2130968666, 2130969205,
    * 2130969788 and 2130969944 are shared, and only 2130968828 is new. Arrays overlap in content
    * but are separate objects, so editing an element in one does not change the other.
    */
   public static int[] styleableArray5 = new int[]{2130968659, 2130968666, 2130968828, 2130969205, 2130969788, 2130969944};
   public static int[] styleableArray6 = new int[]{2130969079, 2130969255};
   public static int[] styleableArray7 = new int[]{16842994, 2130968741, 2130968744, 2130969388, 2130969389, 2130969528, 2130969698, 2130969732};
   /**
    * A second, separate zero-length array. Its length is 0, just like styleableArray4, but it is a
    * distinct object, so reassigning one reference leaves the other unchanged.
    */
   public static int[] styleableArray8 = new int[0];
   public static int[] styleableArray9 = new int[]{16843033, 2130969752, 2130969927, 2130969928};
   public static int[] styleableArray10 = new int[]{16843074, 2130969919, 2130969920, 2130969921};
   /**
    * Contains only lower-band values, from 16842804 up to 16843667. Its first value, 16842804,
    * also begins styleableArray12 and styleableArray27.
    */
   public static int[] styleableArray11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   public static int[] styleableArray12 = new int[]{16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969056, 2130969133, 2130969169, 2130969178, 2130969300, 2130969379, 2130969834, 2130969889};
   /**
    * The longest array in the class. It holds two lower-band values followed by a long ascending
    * run of upper-band values, many of them consecutive (for example 2130968578 through
    * 2130968590). Inserting a value anywhere but at its sorted position would break the ascending
    * order that all other non-empty arrays here keep.
    */
   public static int[] styleableArray13 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968623, 2130968624, 2130968625, 2130968626, 2130968649, 2130968709, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968746, 2130968747, 2130968775, 2130968786, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130968873, 2130968875, 2130968897, 2130968928, 2130969011, 2130969012, 2130969013, 2130969017, 2130969022, 2130969045, 2130969046, 2130969049, 2130969050, 2130969051, 2130969222, 2130969241, 2130969384, 2130969385, 2130969386, 2130969387, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969563, 2130969564, 2130969565, 2130969593, 2130969595, 2130969621, 2130969623, 2130969624, 2130969625, 2130969667, 2130969669, 2130969670, 2130969671, 2130969743, 2130969744, 2130969799, 2130969857, 2130969859, 2130969860, 2130969861, 2130969863, 2130969864, 2130969865, 2130969866, 2130969877, 2130969878, 2130969948, 2130969949, 2130969951, 2130969952, 2130969994, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018};
   public static int[] styleableArray14 = new int[]{2130968627};
   public static int[] styleableArray15 = new int[]{16843016, 2130968772, 2130968773, 2130968774};
   public static int[] styleableArray16 = new int[]{16843015, 2130968738, 2130968748, 2130968749};
   public static int[] styleableArray17 = new int[]{2130968640, 2130968641, 2130968687, 2130968840, 2130969036, 2130969186, 2130969742, 2130969900};
   public static int[] styleableArray18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969015, 2130969020, 2130969465, 2130969693};
   public static int[] styleableArray19 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static int[] styleableArray20 = new int[]{16843436, 16843437};
   public static int[] styleableArray21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   /**
    * This array starts with 13 lower-band values, the most of any array here, before its
    * upper-band values begin at 2130968591. Any index of 13 or more therefore selects an
    * upper-band entry.
    */
   public static int[] styleableArray22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968912, 2130969233, 2130969234, 2130969542, 2130969689, 2130969954};
   public static int[] styleableArray23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969599, 2130969778};
   public static int[] styleableArray24 = new int[]{16843126, 16843465, 2130969551};
   public static int[] styleableArray25 = new int[]{2130969763};
   public static int[] styleableArray26 = new int[]{2130969553, 2130969560};
   public static int[] styleableArray27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968650, 2130968658, 2130968668, 2130968821, 2130968902, 2130969003, 2130969188, 2130969204, 2130969212, 2130969236, 2130969302, 2130969617, 2130969618, 2130969662, 2130969663, 2130969664, 2130969783, 2130969794, 2130969987, 2130970000};
   /**
    * 2130969594, the last entry here, also appears in styleableArray1 and styleableArray31. This
    * is one of several values shared by more than one array.
    */
   public static int[] styleableArray28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969594};
   public static int[] styleableArray29 = new int[]{16843044, 16843045, 16843074, 2130969697, 2130969745, 2130969797, 2130969798, 2130969800, 2130969911, 2130969912, 2130969913, 2130969960, 2130969972, 2130969973};
   /**
    * It holds twelve lower-band values followed by four upper-band values. The last four
    * (2130969169, 2130969178, 2130969834, 2130969889) also end styleableArray12 in the same order.
    */
   public static int[] styleableArray30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969169, 2130969178, 2130969834, 2130969889};
   /**
    * Its 30 entries are the most of any array after styleableArray13. Six of them, 2130968913
    * through 2130968918, repeat a consecutive run that also appears in styleableArray1.
    */
   public static int[] styleableArray31 = new int[]{16842927, 16843072, 2130968739, 2130968829, 2130968830, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130969400, 2130969402, 2130969457, 2130969467, 2130969530, 2130969531, 2130969594, 2130969784, 2130969786, 2130969787, 2130969930, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969941, 2130969942};
   public static int[] styleableArray32 = new int[]{16842752, 16842970, 2130969555, 2130969558, 2130969899};
   public static int[] styleableArray33 = new int[]{16842964, 2130968668, 2130968669};
   /**
    * The final array has three lower-band values and no upper-band ones. Its first entry,
    * 16842960, also appears in styleableArray21 and styleableArray22.
    */
   public static int[] styleableArray34 = new int[]{16842960, 16842994, 16842995};
}
