/*
 * Holds a flat table of named int identifiers as public static fields, with no methods or lookup
 * logic, so other code reads a field by name to get its number. The fields are not final, so they
 * are not compile-time constants: each read goes to the field at run time, and an assignment
 * anywhere changes the value every later reader sees.
 */
package unnamed;

/**
 * Declared abstract yet with no abstract members, so it can't be instantiated directly and serves
 * only as a container for the static fields, which are set in declaration order when the class is
 * first initialized.
 */
public abstract class AttrIds {
  /**
   * Every value in this table lies between 2130968637 and 2130969953, so each fits in a positive
   * int well under Integer.MAX_VALUE with no overflow.
   */
  public static int attr_7f0402ab = 2130969259;
  public static int attr_7f0403c2 = 2130969538;
  public static int attr_7f04023a = 2130969146;
  public static int attr_7f0403bf = 2130969535;
  public static int attr_7f040206 = 2130969094;
  public static int attr_7f0403be = 2130969534;
  public static int attr_7f0401e1 = 2130969057;
  public static int attr_7f0403a6 = 2130969510;
  public static int attr_7f0401df = 2130969055;
  public static int attr_7f0403a5 = 2130969509;
  public static int attr_7f0401de = 2130969054;
  public static int attr_7f0403a3 = 2130969507;
  public static int attr_7f0401dd = 2130969053;
  public static int attr_7f0403a2 = 2130969506;
  public static int attr_7f0401db = 2130969051;
  public static int attr_7f0403a0 = 2130969504;
  public static int attr_7f040139 = 2130968889;
  public static int attr_7f04039f = 2130969503;
  public static int attr_7f040137 = 2130968887;
  public static int attr_7f04039e = 2130969502;
  public static int attr_7f040130 = 2130968880;
  public static int attr_7f04039a = 2130969498;
  public static int attr_7f040561 = 2130969953;
  public static int attr_7f04012a = 2130968874;
  public static int attr_7f040399 = 2130969497;
  public static int attr_7f04055d = 2130969949;
  public static int attr_7f040129 = 2130968873;
  public static int attr_7f040398 = 2130969496;
  public static int attr_7f04052b = 2130969899;
  public static int attr_7f040122 = 2130968866;
  public static int attr_7f040397 = 2130969495;
  public static int attr_7f040520 = 2130969888;
  public static int attr_7f040120 = 2130968864;
  public static int attr_7f040396 = 2130969494;
  public static int attr_7f04050f = 2130969871;
  public static int attr_7f040112 = 2130968850;
  public static int attr_7f040394 = 2130969492;
  public static int attr_7f040502 = 2130969858;
  public static int attr_7f040110 = 2130968848;
  public static int attr_7f040393 = 2130969491;
  public static int attr_7f0404f0 = 2130969840;
  public static int attr_7f04010e = 2130968846;
  public static int attr_7f040390 = 2130969488;
  public static int attr_7f0404e2 = 2130969826;
  public static int attr_7f04010d = 2130968845;
  public static int attr_7f04036b = 2130969451;
  public static int attr_7f0404c7 = 2130969799;
  public static int attr_7f040107 = 2130968839;
  public static int attr_7f04036a = 2130969450;
  public static int attr_7f0404ab = 2130969771;
  public static int attr_7f0400e9 = 2130968809;
  public static int attr_7f040367 = 2130969447;
  public static int attr_7f0404aa = 2130969770;
  public static int attr_7f0400e5 = 2130968805;
  public static int attr_7f040365 = 2130969445;
  public static int attr_7f0404a9 = 2130969769;
  public static int attr_7f0400d6 = 2130968790;
  public static int attr_7f040360 = 2130969440;
  public static int attr_7f0404a8 = 2130969768;
  public static int attr_7f0400c7 = 2130968775;
  public static int attr_7f04035d = 2130969437;
  public static int attr_7f0404a7 = 2130969767;
  public static int attr_7f04008b = 2130968715;
  public static int attr_7f04035b = 2130969435;
  public static int attr_7f0404a6 = 2130969766;
  public static int attr_7f04008a = 2130968714;
  public static int attr_7f040356 = 2130969430;
  public static int attr_7f0404a5 = 2130969765;
  public static int attr_7f040089 = 2130968713;
  public static int attr_7f040355 = 2130969429;
  public static int attr_7f0404a4 = 2130969764;
  public static int attr_7f040088 = 2130968712;
  public static int attr_7f04034b = 2130969419;
  public static int attr_7f04048c = 2130969740;
  public static int attr_7f040086 = 2130968710;
  public static int attr_7f040348 = 2130969416;
  public static int attr_7f04048b = 2130969739;
  public static int attr_7f040063 = 2130968675;
  public static int attr_7f040347 = 2130969415;
  public static int attr_7f04048a = 2130969738;
  public static int attr_7f040049 = 2130968649;
  public static int attr_7f040327 = 2130969383;
  public static int attr_7f040489 = 2130969737;
  public static int attr_7f04003d = 2130968637;
  /**
   * Its value, 2130969260, is one more than attr_7f0402ab's 2130969259 at the top of the table;
   * declaration order doesn't follow numeric order, so don't assume fields declared side by side
   * hold neighbouring values.
   */
  public static int attr_7f0402ac = 2130969260;
  /**
   * Last field; adding one means choosing a name and value not already present, since nothing here
   * checks for duplicates.
   */
  public static int attr_7f040415 = 2130969621;
}
