/*
 * Keeps a second table of named int identifiers as public static, non-final fields with no
 * methods, read by name from other code. Because the fields are mutable they are not compile-time
 * constants and are not inlined into callers, so a caller sees whatever value a field holds at the
 * time of the read, including any later reassignment.
 */
package unnamed;

/**
 * Abstract with no abstract methods, so it is never instantiated directly; the static fields are
 * assigned, in the order written, when the class is first initialized.
 */
public abstract class ResIds {
  /**
   * Values here span 2131165300 to 2131166076, all positive ints below Integer.MAX_VALUE, and sit
   * in a separate numeric band from the AttrIds table, whose values all stay under 2130970000.
   */
  public static int res_7f07037c = 2131166076;
  /**
   * This and the next three fields count down by one, 2131166071 to 2131166068, right after the
   * first field's 2131166076.
   */
  public static int res_7f070377 = 2131166071;
  public static int res_7f070376 = 2131166070;
  public static int res_7f070375 = 2131166069;
  public static int res_7f070374 = 2131166068;
  /**
   * From here on, fields cycle through values of quite different sizes, for example 2131165541,
   * 2131165930, 2131166061, then 2131165540, so declaration order is no guide to numeric order.
   */
  public static int res_7f070165 = 2131165541;
  public static int res_7f0702ea = 2131165930;
  public static int res_7f07036d = 2131166061;
  public static int res_7f070164 = 2131165540;
  public static int res_7f0702ca = 2131165898;
  public static int res_7f070367 = 2131166055;
  public static int res_7f070162 = 2131165538;
  public static int res_7f0702c9 = 2131165897;
  public static int res_7f070365 = 2131166053;
  public static int res_7f070160 = 2131165536;
  public static int res_7f0702c4 = 2131165892;
  public static int res_7f070364 = 2131166052;
  public static int res_7f07013d = 2131165501;
  public static int res_7f0702c2 = 2131165890;
  public static int res_7f070363 = 2131166051;
  public static int res_7f07012e = 2131165486;
  public static int res_7f0702c1 = 2131165889;
  public static int res_7f070362 = 2131166050;
  public static int res_7f07012c = 2131165484;
  public static int res_7f0702b9 = 2131165881;
  public static int res_7f070361 = 2131166049;
  public static int res_7f070128 = 2131165480;
  public static int res_7f0702b8 = 2131165880;
  public static int res_7f070360 = 2131166048;
  public static int res_7f070125 = 2131165477;
  public static int res_7f0702b4 = 2131165876;
  public static int res_7f07035c = 2131166044;
  public static int res_7f070124 = 2131165476;
  public static int res_7f0702b3 = 2131165875;
  public static int res_7f07035a = 2131166042;
  public static int res_7f070123 = 2131165475;
  public static int res_7f0702b2 = 2131165874;
  public static int res_7f070357 = 2131166039;
  public static int res_7f070122 = 2131165474;
  public static int res_7f0702b1 = 2131165873;
  public static int res_7f070351 = 2131166033;
  public static int res_7f070121 = 2131165473;
  public static int res_7f0702b0 = 2131165872;
  public static int res_7f07034c = 2131166028;
  public static int res_7f070120 = 2131165472;
  public static int res_7f0702af = 2131165871;
  public static int res_7f070347 = 2131166023;
  public static int res_7f07011f = 2131165471;
  public static int res_7f0702ae = 2131165870;
  public static int res_7f070345 = 2131166021;
  public static int res_7f0700a3 = 2131165347;
  public static int res_7f0702ad = 2131165869;
  public static int res_7f07033a = 2131166010;
  public static int res_7f0700a2 = 2131165346;
  public static int res_7f0702ac = 2131165868;
  public static int res_7f070339 = 2131166009;
  public static int res_7f0700a0 = 2131165344;
  public static int res_7f0702ab = 2131165867;
  public static int res_7f070338 = 2131166008;
  public static int res_7f07009d = 2131165341;
  public static int res_7f0702a6 = 2131165862;
  public static int res_7f07032d = 2131165997;
  public static int res_7f07009c = 2131165340;
  public static int res_7f0702a3 = 2131165859;
  public static int res_7f07031b = 2131165979;
  public static int res_7f070093 = 2131165331;
  public static int res_7f07029d = 2131165853;
  public static int res_7f070319 = 2131165977;
  public static int res_7f07008d = 2131165325;
  public static int res_7f07029c = 2131165852;
  public static int res_7f070303 = 2131165955;
  public static int res_7f070088 = 2131165320;
  public static int res_7f07029b = 2131165851;
  public static int res_7f070302 = 2131165954;
  public static int res_7f070087 = 2131165319;
  public static int res_7f070256 = 2131165782;
  public static int res_7f070301 = 2131165953;
  public static int res_7f070083 = 2131165315;
  public static int res_7f070253 = 2131165779;
  public static int res_7f070300 = 2131165952;
  public static int res_7f07007f = 2131165311;
  public static int res_7f070250 = 2131165776;
  public static int res_7f0702ff = 2131165951;
  public static int res_7f07007e = 2131165310;
  public static int res_7f07024f = 2131165775;
  public static int res_7f0702fe = 2131165950;
  public static int res_7f07007c = 2131165308;
  public static int res_7f070246 = 2131165766;
  public static int res_7f0702f3 = 2131165939;
  public static int res_7f07007b = 2131165307;
  public static int res_7f070244 = 2131165764;
  public static int res_7f0702f2 = 2131165938;
  public static int res_7f070076 = 2131165302;
  public static int res_7f070232 = 2131165746;
  public static int res_7f0702f1 = 2131165937;
  public static int res_7f070075 = 2131165301;
  public static int res_7f070231 = 2131165745;
  public static int res_7f0702ed = 2131165933;
  public static int res_7f070074 = 2131165300;
  public static int res_7f0701c0 = 2131165632;
  /**
   * Value 2131165931 is one above res_7f0702ea's 2131165930 near the top; fields with adjacent
   * values can sit far apart, so search the whole table before adding or changing one.
   */
  public static int res_7f0702eb = 2131165931;
}
