/*
 * Holds two kinds of constants: int arrays of resource ids and int positions into those arrays. It
 * has no methods, so nothing here ties a position to an array; the code that reads both chooses
 * which array each index is used with. Every id array lists its values in ascending order.
 * Inserting or removing an id therefore moves every later id down or up one slot, and any index
 * constant that points past the edit no longer reaches the same id.
 */
package androidx.preference;

// Styleable attribute id arrays and the attribute indices into them.
public final class ResourceIds {
    /**
     * The index constants are compile-time constants, so javac copies their values into each class
     * that reads them. A changed value only reaches that code once it is recompiled. Values here
     * run from 0 to 35. Several constants share a value: index01 and index10 are both 6. A value
     * alone doesn't show which array it belongs to.
     */
    public static final int index01 = 6;
    public static final int index02 = 5;
    public static final int index03 = 4;
    public static final int index04 = 3;
    public static final int index05 = 2;
    public static final int index06 = 1;
    /**
     * From here the values restart and count down again: 9, 8, 7 and so on down to 3. Adjacent
     * constants are not guaranteed to index the same array.
     */
    public static final int index07 = 9;
    public static final int index08 = 8;
    public static final int index09 = 7;
    public static final int index10 = 6;
    public static final int index11 = 5;
    public static final int index12 = 4;
    public static final int index13 = 3;
    /**
     * index14 repeats the 3 of index13, and index15 and index16 are both 2. After that the values
     * step 1, 2, 0, 1, so this stretch is not a single descending run.
     */
    public static final int index14 = 3;
    public static final int index15 = 2;
    public static final int index16 = 2;
    public static final int index17 = 1;
    public static final int index18 = 2;
    public static final int index19 = 0;
    public static final int index20 = 1;
    public static final int index21 = 9;
    public static final int index22 = 8;
    public static final int index23 = 7;
    /**
     * index24 is 35, the largest value among these constants. It is valid only for an array with
     * at least 36 entries. array42 has exactly 36, so 35 is its last slot. Used on array01, which
     * has 29 entries, it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int index24 = 35;
    /**
     * From index24 to index38 the values interleave two descending runs, one high and one low: 35,
     * 6, 34, 5, 33, 4 and so on, ending at 29, 0, 28.
     */
    public static final int index25 = 6;
    public static final int index26 = 34;
    public static final int index27 = 5;
    public static final int index28 = 33;
    public static final int index29 = 4;
    public static final int index30 = 32;
    public static final int index31 = 3;
    public static final int index32 = 31;
    public static final int index33 = 2;
    public static final int index34 = 30;
    public static final int index35 = 1;
    public static final int index36 = 29;
    public static final int index37 = 0;
    public static final int index38 = 28;
    public static final int index39 = 27;
    public static final int index40 = 26;
    /**
     * Small values such as these (2, 0, 1, 0) fit every non-empty array with enough entries, so a
     * wrong pairing with an array can go unnoticed rather than throwing.
     */
    public static final int index41 = 2;
    public static final int index42 = 0;
    public static final int index43 = 25;
    public static final int index44 = 1;
    public static final int index45 = 24;
    public static final int index46 = 0;
    public static final int index47 = 23;
    public static final int index48 = 22;
    public static final int index49 = 21;
    /**
     * The interleaving resumes here: the high run continues 21, 20, 19, 18, 17 while the low
     * values restart at 4, 3, 2. index56 (5) and index59 (4) also break the low run.
     */
    public static final int index50 = 4;
    public static final int index51 = 20;
    public static final int index52 = 3;
    public static final int index53 = 19;
    public static final int index54 = 2;
    public static final int index55 = 18;
    public static final int index56 = 5;
    public static final int index57 = 1;
    public static final int index58 = 17;
    public static final int index59 = 4;
    public static final int index60 = 0;
    public static final int index61 = 16;
    public static final int index62 = 3;
    public static final int index63 = 15;
    public static final int index64 = 2;
    public static final int index65 = 14;
    public static final int index66 = 1;
    public static final int index67 = 13;
    public static final int index68 = 0;
    public static final int index69 = 12;
    public static final int index70 = 11;
    public static final int index71 = 10;
    public static final int index72 = 9;
    public static final int index73 = 8;
    public static final int index74 = 7;
    public static final int index75 = 6;
    /**
     * index76 drops to 0 between index75 (6) and index77 (5). The high run that continues through
     * index80 (11) and index82 (10) reaches 5 at index89.
     */
    public static final int index76 = 0;
    public static final int index77 = 5;
    public static final int index78 = 4;
    public static final int index79 = 3;
    public static final int index80 = 11;
    public static final int index81 = 2;
    public static final int index82 = 10;
    public static final int index83 = 1;
    public static final int index84 = 9;
    public static final int index85 = 0;
    public static final int index86 = 8;
    public static final int index87 = 7;
    public static final int index88 = 6;
    public static final int index89 = 5;
    /**
     * index90 (3) and index91 (4) go up rather than down, and index93 repeats 3. The order of
     * these constants is not a reliable guide to their values.
     */
    public static final int index90 = 3;
    public static final int index91 = 4;
    public static final int index92 = 2;
    public static final int index93 = 3;
    public static final int index94 = 1;

    /**
     * array01 has 29 ids, so positions 0 to 28 are valid. An id appearing here can appear in other
     * arrays at other positions. For example, 2130969268 sits at position 22 here but at position
     * 4 of array52.
     */
    public static final int[] array01 = {2130968677, 2130968684, 2130968685, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968898, 2130968915, 2130968916, 2130968942, 2130969032, 2130969038, 2130969045, 2130969046, 2130969049, 2130969062, 2130969077, 2130969183, 2130969233, 2130969268, 2130969285, 2130969286, 2130969399, 2130969402, 2130969493, 2130969503};
    /**
     * A one-entry array accepts only index 0. The same id is also the first entry of array22 and
     * array33, so its position is 0 in all three.
     */
    public static final int[] array02 = {16842931};
    public static final int[] array03 = {16843071};
    /**
     * array04 has length 0. Any index read from it throws ArrayIndexOutOfBoundsException,
     * including index 0.
     */
    public static final int[] array04 = {};
    public static final int[] array05 = {2130968677, 2130968684, 2130968786, 2130969032, 2130969402, 2130969503};
    public static final int[] array06 = {2130968966, 2130969063};
    public static final int[] array07 = {16842994, 2130968733, 2130968734, 2130969171, 2130969172, 2130969229, 2130969342, 2130969358};
    /**
     * array53 lists the same six ids in the same order. The two fields still hold separate array
     * objects, so comparing them with == gives false while Arrays.equals gives true.
     */
    public static final int[] array08 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] array09 = {16842960, 16843161};
    public static final int[] array10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] array11 = {16843033, 2130969378, 2130969491, 2130969492};
    public static final int[] array12 = {16843074, 2130969487, 2130969488, 2130969489};
    public static final int[] array13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] array14 = {16842804, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968925, 2130968926, 2130968927, 2130968928, 2130968930, 2130968931, 2130968932, 2130968933, 2130969009, 2130969012, 2130969021, 2130969098, 2130969163, 2130969445, 2130969473};
    /**
     * array15 has more than a hundred entries. The largest index constant, 35, reaches only into
     * its first 36 slots.
     */
    public static final int[] array15 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968610, 2130968654, 2130968655, 2130968656, 2130968657, 2130968671, 2130968706, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968736, 2130968737, 2130968750, 2130968757, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968805, 2130968806, 2130968813, 2130968831, 2130968906, 2130968911, 2130968912, 2130968917, 2130968919, 2130968935, 2130968936, 2130968938, 2130968939, 2130968941, 2130969045, 2130969061, 2130969167, 2130969168, 2130969169, 2130969170, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969251, 2130969252, 2130969253, 2130969267, 2130969269, 2130969300, 2130969302, 2130969303, 2130969304, 2130969319, 2130969323, 2130969325, 2130969326, 2130969374, 2130969375, 2130969415, 2130969456, 2130969458, 2130969459, 2130969460, 2130969462, 2130969463, 2130969464, 2130969465, 2130969468, 2130969469, 2130969505, 2130969506, 2130969507, 2130969508, 2130969526, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538};
    /**
     * The second id here, 2130969325, also appears in array15 at a different position, so an index
     * tuned for one array does not carry over to the other.
     */
    public static final int[] array16 = {16843534, 2130969325};
    public static final int[] array17 = {2130968661};
    public static final int[] array18 = {16843247, 16843248, 16843249, 2130968914, 2130969408, 2130969409};
    public static final int[] array19 = {16843173, 16843551, 2130968662};
    public static final int[] array20 = {16843015, 2130968731, 2130968738, 2130968739};
    public static final int[] array21 = {2130969094, 2130969391};
    public static final int[] array22 = {16842931, 2130969101, 2130969102, 2130969103, 2130969147, 2130969156, 2130969157};
    public static final int[] array23 = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968907, 2130968908, 2130968909, 2130968913, 2130969235, 2130969270};
    public static final int[] array24 = {2130968666, 2130968667, 2130968691, 2130968791, 2130968929, 2130969025, 2130969373, 2130969477};
    public static final int[] array25 = {2130969523};
    public static final int[] array26 = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
    public static final int[] array27 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969011, 2130969020, 2130969021, 2130969022, 2130969519};
    /**
     * array29 is array28 with its middle id removed. The id 16842961 sits at position 2 here but
     * at position 1 in array29.
     */
    public static final int[] array28 = {16842755, 16842960, 16842961};
    public static final int[] array29 = {16842755, 16842961};
    public static final int[] array30 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] array31 = {16843173, 16844052};
    public static final int[] array32 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968916, 2130968918, 2130969212, 2130969338};
    public static final int[] array33 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] array34 = {16843436, 16843437};
    /**
     * The first four ids here are exactly array39, so indices 0 to 3 pick the same id in both
     * arrays. Only index 4 is unique to this array.
     */
    public static final int[] array35 = {16842930, 16843256, 2130968957, 2130968958, 2130969523};
    public static final int[] array36 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] array37 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968663, 2130968818, 2130969056, 2130969057, 2130969239, 2130969335, 2130969510};
    public static final int[] array38 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969283, 2130969397};
    public static final int[] array39 = {16842930, 16843256, 2130968957, 2130968958};
    public static final int[] array40 = {16843126, 16843465, 2130969242};
    public static final int[] array41 = {2130969385};
    /**
     * array42 holds 36 ids, positions 0 to 35, so index24's value of 35 lands on its final entry,
     * 2130969528.
     */
    public static final int[] array42 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968658, 2130968660, 2130968904, 2130968905, 2130968946, 2130968947, 2130969024, 2130969049, 2130969054, 2130969068, 2130969093, 2130969099, 2130969240, 2130969261, 2130969324, 2130969334, 2130969360, 2130969407, 2130969493, 2130969528};
    /**
     * array44 repeats these four ids in the same order, as two distinct objects. Changing one
     * array's literal does not change the other.
     */
    public static final int[] array43 = {16842994, 16843049, 16843050, 2130968659};
    public static final int[] array44 = {16842994, 16843049, 16843050, 2130968659};
    public static final int[] array45 = {16843239, 2130969064, 2130969241};
    public static final int[] array46 = {16843039, 16843040, 2130969208, 2130969211};
    public static final int[] array47 = {2130968749, 2130968910, 2130968937, 2130968940, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969322, 2130969413, 2130969414};
    public static final int[] array48 = {2130969243, 2130969249};
    public static final int[] array49 = {16842948, 16842987, 16842993, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130969100, 2130969306, 2130969372, 2130969379};
    public static final int[] array50 = {16842970, 16843039, 16843296, 16843364, 2130968779, 2130968814, 2130968903, 2130969027, 2130969058, 2130969099, 2130969296, 2130969297, 2130969315, 2130969316, 2130969398, 2130969406, 2130969527};
    public static final int[] array51 = {16842994, 16843062, 2130968614, 2130969214, 2130969321, 2130969340, 2130969520};
    public static final int[] array52 = {16842930, 16843126, 16843131, 16843362, 2130969268};
    public static final int[] array53 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] array54 = {16843161};
    public static final int[] array55 = {16843044, 16843045, 16843074, 2130969341, 2130969376, 2130969411, 2130969412, 2130969416, 2130969481, 2130969482, 2130969483, 2130969511, 2130969516, 2130969517};
    /**
     * array57 is a copy of this list with the same ten ids, so an edit here has to be mirrored
     * there if the two are expected to agree.
     */
    public static final int[] array56 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968914, 2130969408, 2130969409, 2130969417, 2130969418};
    public static final int[] array57 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968914, 2130969408, 2130969409, 2130969417, 2130969418};
    /**
     * array58 ends with four ids, 2130969012, 2130969021, 2130969445 and 2130969473, that also
     * appear near the end of array14. They sit at positions 12 to 15 here but at 15, 16, 19 and 20
     * there.
     */
    public static final int[] array58 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969012, 2130969021, 2130969445, 2130969473};
    public static final int[] array59 = {16842927, 16843072, 2130968732, 2130968787, 2130968788, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130969183, 2130969184, 2130969206, 2130969213, 2130969231, 2130969232, 2130969268, 2130969399, 2130969400, 2130969401, 2130969493, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502};
    public static final int[] array60 = {16842752, 16842970, 2130969245, 2130969248, 2130969475};
    public static final int[] array61 = {16842964, 2130968686, 2130968687};
    /**
     * array62 has three ids, so only positions 0 to 2 are valid. 16842960 is first here, but it
     * sits at position 1 of array09 and at position 2 of array37.
     */
    public static final int[] array62 = {16842960, 16842994, 16842995};
}
