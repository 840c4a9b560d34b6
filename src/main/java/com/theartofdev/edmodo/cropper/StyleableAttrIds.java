/*
 * Holds two kinds of fixed data: attrIndexN int constants, each equal to the N in its name and
 * ranging from 0 to 31, and int arrays of larger values. An index constant works as a position in
 * an array only when it is below the array's length; otherwise the read throws
 * ArrayIndexOutOfBoundsException. Every array lists its entries in strictly ascending order
 * without repeats, and several arrays share entries. Java copies the int constants into each class
 * that references them at compile time, so a changed value reaches those classes only after they
 * are recompiled; the arrays are built at class initialization.
 */
package com.theartofdev.edmodo.cropper;

public final class StyleableAttrIds {

    /**
     * Field order does not follow value order: attrIndex13 comes first, then 11 down to 0, then 31
     * down to 14. The order has no effect, because each value is fixed by its own literal.
     */
    public static final int attrIndex13 = 13;

    public static final int attrIndex11 = 11;

    public static final int attrIndex10 = 10;

    public static final int attrIndex9 = 9;

    public static final int attrIndex8 = 8;

    public static final int attrIndex7 = 7;

    public static final int attrIndex6 = 6;

    public static final int attrIndex5 = 5;

    public static final int attrIndex4 = 4;

    public static final int attrIndex3 = 3;

    public static final int attrIndex2 = 2;

    public static final int attrIndex1 = 1;

    /**
     * attrIndex0 reads the first entry of any non-empty array here; for example,
     * attrIds19[attrIndex0] is 2130968866. On attrIds04, which has no entries, even this index
     * throws.
     */
    public static final int attrIndex0 = 0;

    /**
     * This is the largest index. Of the arrays below, only attrIds15 and attrIds19 hold 32 or more
     * entries, so only they accept it; in attrIds19 it reaches the last entry, 2130968897.
     */
    public static final int attrIndex31 = 31;

    public static final int attrIndex30 = 30;

    public static final int attrIndex29 = 29;

    /**
     * attrIndex28 is the last valid position in attrIds01, whose 29 entries end at 2130969503;
     * attrIndex29 through attrIndex31 throw on that array.
     */
    public static final int attrIndex28 = 28;

    public static final int attrIndex27 = 27;

    public static final int attrIndex26 = 26;

    public static final int attrIndex25 = 25;

    public static final int attrIndex24 = 24;

    public static final int attrIndex23 = 23;

    public static final int attrIndex22 = 22;

    public static final int attrIndex21 = 21;

    public static final int attrIndex20 = 20;

    public static final int attrIndex19 = 19;

    public static final int attrIndex18 = 18;

    public static final int attrIndex17 = 17;

    public static final int attrIndex16 = 16;

    public static final int attrIndex15 = 15;

    public static final int attrIndex14 = 14;

    /**
     * Holds 29 entries. Five of them, 2130968677, 2130968684, 2130969032, 2130969402 and
     * 2130969503, also appear in attrIds05, whose sixth entry, 2130968786, does not appear here.
     */
    public static final int[] attrIds01 = new int[] {
        2130968677, 2130968684, 2130968685, 2130968819, 2130968820, 2130968821
        , 2130968822, 2130968823, 2130968824, 2130968898, 2130968915, 2130968916
        , 2130968942, 2130969032, 2130969038, 2130969045, 2130969046, 2130969049
        , 2130969062, 2130969077, 2130969183, 2130969233, 2130969268, 2130969285
        , 2130969286, 2130969399, 2130969402, 2130969493, 2130969503
    };

    /**
     * Holds one entry, so only attrIndex0 is a usable position; its value 16842931 is also the
     * first entry of attrIds26.
     */
    public static final int[] StyleableIds = new int[] {
        16842931
    };

    public static final int[] attrIds03 = new int[] {
        16843071
    };

    /**
     * Has length zero, so every index throws and a loop over it runs no iterations.
     */
    public static final int[] attrIds04 = new int[] {
    };

    public static final int[] attrIds05 = new int[] {
        2130968677, 2130968684, 2130968786, 2130969032, 2130969402, 2130969503
    };

    public static final int[] attrIds06 = new int[] {
        2130968966, 2130969063
    };

    /**
     * The lone value 16842994 sits first because entries ascend and it is smaller than the rest;
     * many arrays below put their smaller values first for the same reason.
     */
    public static final int[] attrIds07 = new int[] {
        16842994, 2130968733, 2130968734, 2130969171, 2130969172, 2130969229
        , 2130969342, 2130969358
    };

    /**
     * Holds the same six values, in the same order, as styleableIds36, but is a separate array
     * object, so writing an element of one leaves the other unchanged.
     */
    public static final int[] attrIds08 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16843161 ends this array, is the first entry of attrIds10 and is the only entry of
     * styleableIds37.
     */
    public static final int[] attrIds09 = new int[] {
        16842960, 16843161
    };

    public static final int[] attrIds10 = new int[] {
        16843161, 16843849, 16843850, 16843851
    };

    public static final int[] attrIds11 = new int[] {
        16843033, 2130969378, 2130969491, 2130969492
    };

    public static final int[] attrIds12 = new int[] {
        16843074, 2130969487, 2130969488, 2130969489
    };

    /**
     * Shares its first entry, 16842804, with attrIds14.
     */
    public static final int[] attrIds13 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] attrIds14 = new int[] {
        16842804, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676
        , 2130968925, 2130968926, 2130968927, 2130968928, 2130968930, 2130968931
        , 2130968932, 2130968933, 2130969009, 2130969012, 2130969021, 2130969098
        , 2130969163, 2130969445, 2130969473
    };

    /**
     * The longest array, with 125 entries, built mostly from runs of consecutive values such as
     * 2130968591 through 2130968606, with gaps between the runs.
     */
    public static final int[] attrIds15 = new int[] {
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581
        , 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590
        , 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598
        , 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606
        , 2130968610, 2130968654, 2130968655, 2130968656, 2130968657, 2130968671, 2130968706, 2130968726
        , 2130968727, 2130968728, 2130968729, 2130968730, 2130968736, 2130968737, 2130968750, 2130968757
        , 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968805
        , 2130968806, 2130968813, 2130968831, 2130968906, 2130968911, 2130968912, 2130968917, 2130968919
        , 2130968935, 2130968936, 2130968938, 2130968939, 2130968941, 2130969045, 2130969061, 2130969167
        , 2130969168, 2130969169, 2130969170, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177
        , 2130969178, 2130969179, 2130969180, 2130969181, 2130969251, 2130969252, 2130969253, 2130969267
        , 2130969269, 2130969300, 2130969302, 2130969303, 2130969304, 2130969319, 2130969323, 2130969325
        , 2130969326, 2130969374, 2130969375, 2130969415, 2130969456, 2130969458, 2130969459, 2130969460
        , 2130969462, 2130969463, 2130969464, 2130969465, 2130969468, 2130969469, 2130969505, 2130969506
        , 2130969507, 2130969508, 2130969526, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533
        , 2130969534, 2130969535, 2130969536, 2130969537, 2130969538
    };

    public static final int[] attrIds16 = new int[] {
        2130968661
    };

    public static final int[] attrIds17 = new int[] {
        16843173, 16843551, 2130968662
    };

    public static final int[] attrIds18 = new int[] {
        16843015, 2130968731, 2130968738, 2130968739
    };

    /**
     * Holds 32 consecutive values, so each entry equals 2130968866 plus its position:
     * attrIds19[attrIndex5] is 2130968871, and attrIndex0 through attrIndex31 all fit.
     */
    public static final int[] attrIds19 = new int[] {
        2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871
        , 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877
        , 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883
        , 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889
        , 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895
        , 2130968896, 2130968897
    };

    public static final int[] attrIds20 = new int[] {
        2130968666, 2130968667, 2130968691, 2130968791, 2130968929, 2130969025
        , 2130969373, 2130969477
    };

    /**
     * Holds seven consecutive values starting at 2130969013, so position i holds 2130969013 plus
     * i; attrIndex6 gives the last, 2130969019.
     */
    public static final int[] attrIds21 = new int[] {
        2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018
        , 2130969019
    };

    /**
     * The entry 2130969021 also appears in attrIds14 and styleableIds39.
     */
    public static final int[] attrIds22 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969011, 2130969020
        , 2130969021, 2130969022, 2130969519
    };

    public static final int[] attrIds23 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275
        , 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] attrIds24 = new int[] {
        16843173, 16844052
    };

    public static final int[] attrIds25 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968916, 2130968918, 2130969212, 2130969338
    };

    public static final int[] attrIds26 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };

    public static final int[] attrIds27 = new int[] {
        16843436, 16843437
    };

    public static final int[] attrIds28 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] attrIds29 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233
        , 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609
        , 2130968663, 2130968818, 2130969056, 2130969057, 2130969239, 2130969335, 2130969510
    };

    public static final int[] attrIds30 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057
        , 2130969283, 2130969397
    };

    public static final int[] attrIds31 = new int[] {
        16843126, 16843465, 2130969242
    };

    public static final int[] attrIds32 = new int[] {
        2130969385
    };

    public static final int[] attrIds33 = new int[] {
        2130969243, 2130969249
    };

    /**
     * Holds 17 entries, so positions attrIndex0 through attrIndex16 are valid.
     */
    public static final int[] styleableIds34 = new int[] {
        16842970, 16843039, 16843296, 16843364, 2130968779, 2130968814, 2130968903
        , 2130969027, 2130969058, 2130969099, 2130969296, 2130969297, 2130969315
        , 2130969316, 2130969398, 2130969406, 2130969527
    };

    /**
     * Its one larger value, 2130969268, also appears in attrIds01 and styleableIds40.
     */
    public static final int[] styleableIds35 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969268
    };

    public static final int[] styleableIds36 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] styleableIds37 = new int[] {
        16843161
    };

    public static final int[] styleableIds38 = new int[] {
        16843044, 16843045, 16843074, 2130969341, 2130969376, 2130969411, 2130969412
        , 2130969416, 2130969481, 2130969482, 2130969483, 2130969511, 2130969516
        , 2130969517
    };

    /**
     * Its last four entries, 2130969012, 2130969021, 2130969445 and 2130969473, also appear in
     * attrIds14.
     */
    public static final int[] styleableIds39 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106
        , 16843107, 16843108, 16843692, 16844165, 2130969012, 2130969021, 2130969445
        , 2130969473
    };

    /**
     * Holds 30 entries, so attrIndex30 and attrIndex31 throw here; its run 2130968819 through
     * 2130968824 also appears in attrIds01.
     */
    public static final int[] styleableIds40 = new int[] {
        16842927, 16843072, 2130968732, 2130968787, 2130968788, 2130968819, 2130968820, 2130968821
        , 2130968822, 2130968823, 2130968824, 2130969183, 2130969184, 2130969206
        , 2130969213, 2130969231, 2130969232, 2130969268, 2130969399, 2130969400
        , 2130969401, 2130969493, 2130969495, 2130969496, 2130969497, 2130969498
        , 2130969499, 2130969500, 2130969501, 2130969502
    };

    public static final int[] styleableIds41 = new int[] {
        16842752, 16842970, 2130969245, 2130969248, 2130969475
    };

    public static final int[] styleableIds42 = new int[] {
        16842964, 2130968686, 2130968687
    };

    /**
     * The entry 16842960 also appears in attrIds09, attrIds28 and attrIds29, and 16842994 is
     * shared with attrIds07.
     */
    public static final int[] styleableIds43 = new int[] {
        16842960, 16842994, 16842995
    };

}
