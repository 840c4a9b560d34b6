/*
 * Holds static data and no behaviour: more than six hundred int fields whose values all lie
 * between 0 and 123, and thirty-eight int arrays of large id values, each non-empty one in
 * strictly ascending order. The small ints serve as positions into the arrays, so a reader takes a
 * constant and subscripts an array with it. No field refers to another, so the only tie between a
 * constant and an array is that the value must be a valid position in that array. Everything is
 * assigned once when the class is initialised, in textual order, and no code here changes it
 * afterwards.
 */
package unnamed;

// Attribute index constants and the attribute id arrays they index into.
public abstract class ResourceIds2 {
    /**
     * Not being final, these fields are not compile-time constants: each use reads the field at
     * run time, any code can reassign it, and none can serve as a switch case label. value001 and
     * value002 hold 1 and 0, the two positions of a two-entry array such as idArray05.
     */
    public static int value001 = 1;
    /**
     * A field with no initialiser takes Java's default int value, so value002 and every other bare
     * field below reads as 0, the first position of any non-empty array.
     */
    public static int value002;
    /**
     * Runs like this one count down by one to 0. value003 through value007 hold 4, 3, 2, 1 and 0,
     * which covers every position of a five-entry array such as idArray36.
     */
    public static int value003 = 4;
    public static int value004 = 3;
    public static int value005 = 2;
    public static int value006 = 1;
    public static int value007;
    /**
     * value008 through value018 run from 10 down to 0, eleven distinct positions. That matches the
     * length of the eleven-entry arrays idArray01, idArray08 and idArray09, where position 10 is
     * the last entry.
     */
    public static int value008 = 10;
    public static int value009 = 9;
    public static int value010 = 8;
    public static int value011 = 7;
    public static int value012 = 6;
    public static int value013 = 5;
    public static int value014 = 4;
    public static int value015 = 3;
    public static int value016 = 2;
    public static int value017 = 1;
    public static int value018;
    /**
     * value019 through value030 step from 11 down to 0, twelve positions. That fits a twelve-entry
     * array such as idArray16 or idArray34, whose valid subscripts are exactly 0 to 11.
     */
    public static int value019 = 11;
    public static int value020 = 10;
    public static int value021 = 9;
    public static int value022 = 8;
    public static int value023 = 7;
    public static int value024 = 6;
    public static int value025 = 5;
    /**
     * value031 stands alone as 0, between two runs, and only position 0 is valid for single-entry
     * arrays such as idArray32 and idArray38.
     */
    public static int value026 = 4;
    public static int value027 = 3;
    public static int value028 = 2;
    public static int value029 = 1;
    public static int value030;
    public static int value031;
    public static int value032 = 1;
    /**
     * value038 down to value054 step from 18 to 2; this run stops before 1 and 0. value055 then
     * starts a new run at 11, so neighbouring fields need not belong to the same run or the same
     * array.
     */
    public static int value033;
    public static int value034 = 4;
    public static int value035 = 3;
    public static int value036 = 1;
    public static int value037;
    public static int value038 = 18;
    public static int value039 = 17;
    public static int value040 = 16;
    public static int value041 = 15;
    public static int value042 = 14;
    public static int value043 = 13;
    public static int value044 = 12;
    public static int value045 = 11;
    public static int value046 = 10;
    public static int value047 = 9;
    public static int value048 = 8;
    public static int value049 = 7;
    public static int value050 = 6;
    public static int value051 = 5;
    public static int value052 = 4;
    public static int value053 = 3;
    public static int value054 = 2;
    public static int value055 = 11;
    public static int value056 = 10;
    public static int value057 = 9;
    public static int value058 = 8;
    public static int value059 = 7;
    public static int value060 = 6;
    public static int value061 = 5;
    public static int value062 = 4;
    public static int value063 = 3;
    public static int value064 = 2;
    public static int value065;
    /**
     * value066 to value068 hold 14, 13 and 12, above the run just before them, which ends at 2 in
     * value064 and 0 in value065. A run may therefore be split across non-adjacent groups of
     * fields.
     */
    public static int value066 = 14;
    public static int value067 = 13;
    public static int value068 = 12;
    public static int value069 = 1;
    public static int value070;
    public static int value071 = 1;
    public static int value072;
    public static int value073 = 2;
    public static int value074 = 1;
    public static int value075;
    public static int value076 = 1;
    public static int value077;
    public static int value078 = 5;
    /**
     * The values in a run need not be consecutive: value086 holds 22 and value087 holds 20, so no
     * field in this group names position 21.
     */
    public static int value079 = 4;
    public static int value080 = 3;
    public static int value081 = 2;
    public static int value082 = 1;
    public static int value083;
    public static int value084 = 24;
    /**
     * From here the fields interleave three descending runs, each advancing one step every third
     * field. The first slot goes 29, 27, 26, 25 in value090, value093, value096 and value099 and
     * reaches 0 in value141. The second goes 60, 59, 58 and the third 90, 89, 88.
     */
    public static int value085 = 23;
    public static int value086 = 22;
    public static int value087 = 20;
    public static int value088 = 19;
    public static int value089 = 18;
    public static int value090 = 29;
    public static int value091 = 60;
    public static int value092 = 90;
    public static int value093 = 27;
    public static int value094 = 59;
    public static int value095 = 89;
    public static int value096 = 26;
    /**
     * Within the first interleaved run the steps vary: value099 holds 25, value102 holds 22 and
     * value105 holds 19, while the second and third slots keep falling by exactly one (56 and 86
     * here).
     */
    public static int value097 = 58;
    public static int value098 = 88;
    public static int value099 = 25;
    public static int value100 = 57;
    public static int value101 = 87;
    public static int value102 = 22;
    public static int value103 = 56;
    public static int value104 = 86;
    public static int value105 = 19;
    public static int value106 = 55;
    public static int value107 = 85;
    public static int value108 = 18;
    public static int value109 = 54;
    public static int value110 = 84;
    public static int value111 = 17;
    public static int value112 = 53;
    public static int value113 = 83;
    public static int value114 = 16;
    public static int value115 = 52;
    public static int value116 = 82;
    public static int value117 = 15;
    /**
     * The first slot drops from 14 in value120 to 6 in value123, then falls by one per triple down
     * to 0 in value141.
     */
    public static int value118 = 51;
    public static int value119 = 81;
    public static int value120 = 14;
    public static int value121 = 50;
    public static int value122 = 80;
    public static int value123 = 6;
    public static int value124 = 49;
    public static int value125 = 79;
    public static int value126 = 5;
    public static int value127 = 48;
    public static int value128 = 78;
    public static int value129 = 4;
    public static int value130 = 47;
    public static int value131 = 77;
    public static int value132 = 3;
    public static int value133 = 46;
    public static int value134 = 76;
    public static int value135 = 2;
    /**
     * value141 ends the first interleaved run at 0. The next fields keep the second and third
     * slots going at 43 and 73 in value142 and value143.
     */
    public static int value136 = 45;
    public static int value137 = 75;
    public static int value138 = 1;
    public static int value139 = 44;
    public static int value140 = 74;
    /**
     * Once the 29-to-0 run has ended, a new run starting at 123 takes its place in the interleave:
     * 123, 122, 121 in value146, value149 and value152. 123 is the largest value of any field
     * here. It is the last valid position of the 124-entry idArray02, where it reads 2130969999.
     * In the 108-entry idArray06 it would throw ArrayIndexOutOfBoundsException.
     */
    public static int value141;
    public static int value142 = 43;
    public static int value143 = 73;
    public static int value144 = 42;
    public static int value145 = 72;
    public static int value146 = 123;
    public static int value147 = 41;
    public static int value148 = 71;
    public static int value149 = 122;
    public static int value150 = 40;
    public static int value151 = 70;
    public static int value152 = 121;
    public static int value153 = 39;
    public static int value154 = 69;
    public static int value155 = 120;
    public static int value156 = 38;
    public static int value157 = 68;
    public static int value158 = 119;
    public static int value159 = 37;
    public static int value160 = 67;
    public static int value161 = 118;
    public static int value162 = 36;
    public static int value163 = 66;
    public static int value164 = 117;
    /**
     * The 123 run skips a value: value167 holds 116 and value170 holds 114, so only field
     * value287, elsewhere in the list, carries 114 as well, and no field in this run names 115.
     */
    public static int value165 = 35;
    public static int value166 = 65;
    public static int value167 = 116;
    public static int value168 = 34;
    public static int value169 = 64;
    public static int value170 = 114;
    public static int value171 = 33;
    public static int value172 = 63;
    public static int value173 = 113;
    public static int value174 = 32;
    public static int value175 = 62;
    /**
     * Here the three-way interleave ends: value180 holds 30, closing the second run, and value181
     * holds 109. After this point the neighbouring fields come from many runs at once.
     */
    public static int value176 = 112;
    public static int value177 = 31;
    public static int value178 = 61;
    public static int value179 = 111;
    public static int value180 = 30;
    public static int value181 = 109;
    /**
     * From here about fourteen descending runs are interleaved, each moving one step every
     * thirteen to fifteen fields. For example value187, value201, value214 and value229 hold 75,
     * 74, 73 and 72, and the same run reaches 54 in value484.
     */
    public static int value182 = 23;
    /**
     * Another run of the wider interleave starts at 108 here and falls through value202, value215
     * and value230 as 107, 106 and 105, down to 76 in value618.
     */
    public static int value183 = 4;
    public static int value184 = 1;
    public static int value185 = 6;
    public static int value186 = 3;
    /**
     * value187 holds 75, the same as value137 and value317. Equal values carry no shared meaning:
     * each only picks a position in whichever array it is used with, and changing one field leaves
     * the others untouched.
     */
    public static int value187 = 75;
    public static int value188 = 108;
    public static int value189;
    public static int value190 = 32;
    public static int value191 = 85;
    public static int value192 = 23;
    public static int value193 = 24;
    public static int value194 = 58;
    public static int value195 = 17;
    public static int value196 = 22;
    public static int value197 = 3;
    public static int value198;
    public static int value199 = 5;
    public static int value200 = 2;
    public static int value201 = 74;
    public static int value202 = 107;
    public static int value203 = 31;
    public static int value204 = 83;
    public static int value205 = 22;
    public static int value206 = 23;
    public static int value207 = 56;
    public static int value208 = 9;
    public static int value209 = 16;
    public static int value210 = 21;
    public static int value211 = 2;
    public static int value212 = 4;
    public static int value213 = 1;
    public static int value214 = 73;
    public static int value215 = 106;
    public static int value216 = 3;
    public static int value217 = 30;
    public static int value218 = 82;
    public static int value219 = 21;
    public static int value220 = 22;
    public static int value221 = 55;
    public static int value222 = 8;
    public static int value223 = 15;
    public static int value224 = 20;
    public static int value225;
    public static int value226 = 18;
    public static int value227 = 3;
    public static int value228;
    public static int value229 = 72;
    public static int value230 = 105;
    public static int value231 = 2;
    public static int value232 = 29;
    public static int value233 = 81;
    public static int value234 = 20;
    public static int value235 = 19;
    public static int value236 = 54;
    public static int value237 = 7;
    public static int value238 = 14;
    public static int value239 = 19;
    public static int value240 = 17;
    public static int value241 = 2;
    public static int value242 = 71;
    public static int value243 = 104;
    public static int value244 = 1;
    public static int value245 = 28;
    public static int value246 = 80;
    public static int value247 = 19;
    public static int value248 = 18;
    public static int value249 = 53;
    public static int value250 = 6;
    public static int value251 = 13;
    public static int value252 = 18;
    /**
     * This run passes from 104 in value243 to 102 in value258, so it has no 103; value390 holds
     * 103 as part of a different run.
     */
    public static int value253 = 10;
    public static int value254 = 15;
    public static int value255 = 1;
    public static int value256 = 20;
    public static int value257 = 70;
    public static int value258 = 102;
    public static int value259;
    public static int value260 = 26;
    public static int value261 = 79;
    public static int value262 = 18;
    public static int value263 = 17;
    public static int value264 = 52;
    public static int value265 = 5;
    public static int value266 = 12;
    public static int value267 = 17;
    public static int value268 = 9;
    public static int value269 = 14;
    public static int value270;
    public static int value271 = 18;
    public static int value272 = 69;
    public static int value273 = 101;
    public static int value274 = 25;
    public static int value275 = 78;
    public static int value276 = 17;
    public static int value277 = 16;
    public static int value278 = 51;
    public static int value279 = 4;
    public static int value280 = 11;
    public static int value281 = 16;
    /**
     * A further run begins at 114 and falls by one about every fourteen fields. It gives 114, 113,
     * 112 and 111 in value287, value301, value315 and value328, and ends at 91 in value613.
     */
    public static int value282 = 8;
    public static int value283 = 13;
    public static int value284 = 17;
    public static int value285 = 68;
    public static int value286 = 100;
    public static int value287 = 114;
    public static int value288 = 24;
    public static int value289 = 77;
    public static int value290 = 16;
    public static int value291 = 15;
    public static int value292 = 50;
    public static int value293 = 3;
    public static int value294 = 10;
    public static int value295 = 15;
    public static int value296 = 7;
    public static int value297 = 12;
    public static int value298 = 15;
    public static int value299 = 67;
    public static int value300 = 99;
    public static int value301 = 113;
    public static int value302 = 23;
    public static int value303 = 76;
    public static int value304 = 15;
    public static int value305 = 13;
    public static int value306 = 49;
    public static int value307 = 2;
    public static int value308 = 9;
    public static int value309 = 14;
    public static int value310 = 6;
    public static int value311 = 11;
    public static int value312 = 14;
    public static int value313 = 66;
    public static int value314 = 98;
    public static int value315 = 112;
    public static int value316 = 22;
    public static int value317 = 75;
    public static int value318 = 12;
    public static int value319 = 48;
    public static int value320 = 1;
    public static int value321 = 8;
    public static int value322 = 13;
    public static int value323 = 5;
    public static int value324 = 10;
    public static int value325 = 13;
    /**
     * Yet another run starts at 107 here and continues as 106, 105 and 104 in value346, value360
     * and value375, so two separate fields can carry the same value: value387 holds 107 as well,
     * from the run above.
     */
    public static int value326 = 65;
    public static int value327 = 97;
    public static int value328 = 111;
    public static int value329 = 21;
    public static int value330 = 74;
    public static int value331 = 107;
    public static int value332 = 11;
    public static int value333 = 47;
    public static int value334;
    public static int value335 = 7;
    public static int value336 = 8;
    public static int value337 = 4;
    public static int value338 = 9;
    public static int value339 = 20;
    public static int value340 = 12;
    public static int value341 = 64;
    public static int value342 = 96;
    public static int value343 = 110;
    public static int value344 = 20;
    public static int value345 = 73;
    public static int value346 = 106;
    public static int value347 = 10;
    public static int value348 = 46;
    public static int value349 = 5;
    public static int value350 = 7;
    public static int value351 = 3;
    public static int value352 = 8;
    public static int value353 = 19;
    public static int value354 = 11;
    public static int value355 = 63;
    public static int value356 = 95;
    public static int value357 = 109;
    public static int value358 = 19;
    public static int value359 = 72;
    public static int value360 = 105;
    public static int value361 = 9;
    public static int value362 = 45;
    public static int value363 = 5;
    public static int value364 = 4;
    public static int value365 = 6;
    public static int value366 = 2;
    public static int value367 = 7;
    public static int value368 = 18;
    public static int value369 = 10;
    public static int value370 = 62;
    public static int value371 = 94;
    public static int value372 = 108;
    public static int value373 = 18;
    public static int value374 = 71;
    public static int value375 = 104;
    public static int value376 = 8;
    public static int value377 = 44;
    public static int value378 = 4;
    public static int value379 = 3;
    public static int value380 = 5;
    public static int value381 = 1;
    public static int value382 = 6;
    public static int value383 = 17;
    public static int value384 = 9;
    public static int value385 = 61;
    public static int value386 = 93;
    public static int value387 = 107;
    public static int value388 = 17;
    public static int value389 = 70;
    public static int value390 = 103;
    public static int value391 = 7;
    public static int value392 = 43;
    public static int value393 = 3;
    public static int value394 = 2;
    public static int value395 = 4;
    /**
     * Most runs at this depth have reached the nineties and low numbers, yet each still moves by
     * one per period. value400, value414 and value429 hold 60, 59 and 58, for example.
     */
    public static int value396;
    public static int value397 = 5;
    public static int value398 = 16;
    public static int value399 = 8;
    public static int value400 = 60;
    public static int value401 = 92;
    public static int value402 = 106;
    public static int value403 = 16;
    public static int value404 = 69;
    public static int value405 = 102;
    public static int value406 = 6;
    public static int value407 = 42;
    public static int value408 = 2;
    public static int value409 = 1;
    public static int value410 = 3;
    public static int value411 = 4;
    public static int value412 = 15;
    public static int value413 = 7;
    public static int value414 = 59;
    public static int value415 = 91;
    public static int value416 = 105;
    public static int value417 = 15;
    public static int value418 = 68;
    public static int value419 = 101;
    public static int value420 = 5;
    public static int value421 = 41;
    public static int value422 = 1;
    public static int value423;
    public static int value424 = 2;
    public static int value425 = 10;
    public static int value426 = 3;
    public static int value427 = 14;
    public static int value428 = 6;
    public static int value429 = 58;
    public static int value430 = 90;
    public static int value431 = 104;
    public static int value432 = 14;
    public static int value433 = 67;
    public static int value434 = 100;
    public static int value435 = 4;
    public static int value436 = 40;
    public static int value437;
    public static int value438 = 1;
    public static int value439 = 9;
    public static int value440 = 2;
    public static int value441 = 13;
    public static int value442 = 5;
    public static int value443 = 57;
    public static int value444 = 89;
    public static int value445 = 103;
    public static int value446 = 13;
    public static int value447 = 66;
    public static int value448 = 98;
    public static int value449 = 3;
    public static int value450 = 39;
    public static int value451 = 1;
    public static int value452;
    public static int value453 = 8;
    public static int value454 = 1;
    public static int value455 = 12;
    public static int value456 = 4;
    public static int value457 = 56;
    public static int value458 = 88;
    public static int value459 = 102;
    public static int value460 = 8;
    public static int value461 = 65;
    public static int value462 = 97;
    public static int value463 = 2;
    public static int value464 = 38;
    public static int value465 = 71;
    public static int value466;
    public static int value467 = 7;
    public static int value468;
    public static int value469 = 11;
    public static int value470 = 3;
    public static int value471 = 55;
    public static int value472 = 87;
    public static int value473 = 101;
    public static int value474 = 7;
    public static int value475 = 64;
    public static int value476 = 96;
    public static int value477 = 1;
    public static int value478 = 37;
    public static int value479 = 69;
    public static int value480 = 10;
    public static int value481 = 6;
    public static int value482 = 10;
    public static int value483 = 2;
    public static int value484 = 54;
    /**
     * value490 has no initialiser, so it is 0, even though the fields around it hold values
     * between 5 and 95.
     */
    public static int value485 = 86;
    public static int value486 = 100;
    public static int value487 = 6;
    public static int value488 = 60;
    public static int value489 = 95;
    public static int value490;
    public static int value491 = 34;
    public static int value492 = 68;
    public static int value493 = 7;
    public static int value494 = 9;
    public static int value495 = 5;
    public static int value496 = 13;
    public static int value497 = 9;
    public static int value498 = 1;
    public static int value499 = 35;
    public static int value500 = 85;
    public static int value501 = 99;
    public static int value502 = 5;
    public static int value503 = 59;
    public static int value504 = 94;
    public static int value505 = 33;
    public static int value506 = 67;
    public static int value507 = 6;
    public static int value508 = 8;
    public static int value509 = 4;
    public static int value510 = 12;
    public static int value511 = 8;
    public static int value512;
    public static int value513 = 33;
    public static int value514 = 84;
    public static int value515 = 98;
    public static int value516 = 4;
    public static int value517 = 58;
    public static int value518 = 92;
    public static int value519 = 12;
    public static int value520 = 32;
    public static int value521 = 66;
    public static int value522 = 5;
    public static int value523 = 7;
    public static int value524 = 3;
    public static int value525 = 11;
    public static int value526 = 7;
    public static int value527 = 32;
    public static int value528 = 83;
    public static int value529 = 97;
    public static int value530 = 3;
    public static int value531 = 57;
    public static int value532 = 91;
    public static int value533 = 11;
    public static int value534 = 31;
    public static int value535 = 65;
    public static int value536 = 4;
    public static int value537 = 6;
    public static int value538 = 2;
    public static int value539 = 10;
    public static int value540 = 6;
    public static int value541 = 11;
    public static int value542 = 31;
    public static int value543 = 82;
    public static int value544 = 96;
    public static int value545 = 2;
    public static int value546 = 56;
    public static int value547 = 90;
    public static int value548 = 10;
    public static int value549 = 30;
    public static int value550 = 64;
    public static int value551 = 3;
    public static int value552 = 5;
    public static int value553 = 1;
    public static int value554 = 9;
    public static int value555 = 5;
    public static int value556 = 10;
    public static int value557 = 30;
    public static int value558 = 81;
    public static int value559 = 95;
    public static int value560 = 1;
    public static int value561 = 55;
    public static int value562 = 89;
    /**
     * The runs close toward 0 near the end of the list; value568, value575 and value594 have no
     * initialiser and therefore read as 0.
     */
    public static int value563 = 9;
    public static int value564 = 29;
    public static int value565 = 62;
    public static int value566 = 2;
    public static int value567 = 4;
    public static int value568;
    public static int value569 = 8;
    public static int value570 = 4;
    public static int value571 = 9;
    public static int value572 = 29;
    public static int value573 = 80;
    public static int value574 = 94;
    public static int value575;
    public static int value576 = 54;
    public static int value577 = 88;
    public static int value578 = 8;
    public static int value579 = 28;
    public static int value580 = 61;
    public static int value581 = 1;
    public static int value582 = 3;
    public static int value583 = 7;
    public static int value584 = 3;
    public static int value585 = 8;
    public static int value586 = 28;
    public static int value587 = 79;
    public static int value588 = 93;
    public static int value589 = 34;
    public static int value590 = 87;
    public static int value591 = 7;
    public static int value592 = 27;
    public static int value593 = 60;
    public static int value594;
    public static int value595 = 2;
    public static int value596 = 28;
    public static int value597 = 6;
    public static int value598 = 2;
    public static int value599 = 7;
    public static int value600 = 26;
    public static int value601 = 78;
    public static int value602 = 92;
    public static int value603 = 1;
    public static int value604 = 33;
    public static int value605 = 6;
    public static int value606 = 26;
    public static int value607 = 59;
    public static int value608 = 1;
    public static int value609 = 27;
    public static int value610 = 5;
    /**
     * value616 and value617 both hold 24. They are still two independent fields, so reassigning
     * one does not affect the other.
     */
    public static int value611 = 25;
    public static int value612 = 77;
    public static int value613 = 91;
    /**
     * value619 is the last int field, and its 4 fits any array with at least five entries.
     */
    public static int value614 = 5;
    public static int value615 = 25;
    public static int value616 = 24;
    public static int value617 = 24;
    public static int value618 = 76;
    public static int value619 = 4;

    /**
     * Each array is a plain mutable int[] shared by every reader, so storing into an element or
     * reassigning the field changes what all later reads see. idArray01 lists eleven consecutive
     * ids, so position i holds 2130968759 + i: position 10 gives 2130968769.
     */
    public static int[] idArray01 = {
        2130968759, 2130968760, 2130968761, 2130968762,
        2130968763, 2130968764, 2130968765, 2130968766,
        2130968767, 2130968768, 2130968769
    };

    /**
     * 124 entries, positions 0 to 123, sorted ascending. Values under 17,000,000 come first, then
     * values over 2,130,000,000, all below Integer.MAX_VALUE. Because the order is ascending,
     * inserting an id shifts every later position by one. Adding a value between 2130969356 and
     * 2130969358 would move 2130969999 from position 123 to 124, and each constant naming a later
     * position would have to rise by one with it.
     */
    public static int[] idArray02 = {
        16842948, 16842960, 16842972, 16842996,
        16842997, 16842999, 16843000, 16843001,
        16843002, 16843039, 16843040, 16843071,
        16843072, 16843551, 16843552, 16843553,
        16843554, 16843555, 16843556, 16843557, 16843558, 
        16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968631, 2130968634, 2130968690, 2130968691,
        2130968692, 2130968771, 2130968908, 2130968909,
        2130969031, 2130969149, 2130969150, 2130969151,
        2130969152, 2130969153, 2130969154, 2130969155,
        2130969156, 2130969157, 2130969158, 2130969159,
        2130969160, 2130969161, 2130969163, 2130969164,
        2130969165, 2130969166, 2130969167, 2130969200,
        2130969311, 2130969312, 2130969313, 2130969314,
        2130969315, 2130969316, 2130969317, 2130969318,
        2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330,
        2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338,
        2130969339, 2130969340, 2130969341, 2130969342,
        2130969343, 2130969344, 2130969345, 2130969346,
        2130969347, 2130969348, 2130969349, 2130969350,
        2130969351, 2130969352, 2130969353, 2130969354,
        2130969355, 2130969356, 2130969358, 2130969359,
        2130969360, 2130969361, 2130969362, 2130969363,
        2130969364, 2130969365, 2130969366, 2130969369,
        2130969374, 2130969522, 2130969523, 2130969572,
        2130969582, 2130969591, 2130969614, 2130969615,
        2130969616, 2130969974, 2130969976, 2130969978,
        2130969999
    };
    /**
     * Shares many ids with idArray02 but at other positions. 16842972 sits at position 2 in
     * idArray02 and at position 6 here, after the extra ids 16842965 to 16842969, so a constant
     * valid for one array cannot be reused for the other.
     */
    public static int[] idArray03 = {16842948, 16842965, 16842966, 16842967,
        16842968, 16842969, 16842972, 16842996, 16842997, 16842998,
        16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
        16843071, 16843072, 16843699, 16843700, 16843701, 16843702,
        16843840, 16844091, 16844092, 2130968690, 2130968691,
        2130968692, 2130968771, 2130968810, 2130968811,
        2130968812, 2130968813, 2130968814, 2130968905,
        2130968908, 2130968909, 2130969149, 2130969150,
        2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969157, 2130969158,
        2130969159, 2130969160, 2130969161, 2130969163,
        2130969164, 2130969165, 2130969166, 2130969167,
        2130969200, 2130969303, 2130969311, 2130969312,
        2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969324,
        2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332,
        2130969333, 2130969334, 2130969335, 2130969336,
        2130969337, 2130969338, 2130969339, 2130969340,
        2130969341, 2130969342, 2130969343, 2130969344,
        2130969345, 2130969346, 2130969347, 2130969348,
        2130969349, 2130969350, 2130969351, 2130969352,
        2130969353, 2130969354, 2130969355, 2130969356,
        2130969358, 2130969359, 2130969360, 2130969361,
        2130969362, 2130969363, 2130969364, 2130969365,
        2130969366, 2130969369, 2130969370, 2130969374
    };
    /**
     * Four consecutive ids, so only positions 0 to 3 exist, and any value of 4 or more used here
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static int[] idArray04 = {
        2130969627, 2130969628, 2130969629, 2130969630
    };
    /**
     * Two entries; the 1 and 0 in fields such as value001 and value002 are the only valid
     * subscripts.
     */
    public static int[] idArray05 = {
        2130968911, 2130969586
    };
    /**
     * 108 entries, positions 0 to 107. Constants above 107, such as 108 in value188 or 123 in
     * value146, fall past its end. It lacks several ids present in idArray02 (2130969314 to
     * 2130969316, for instance), so positions after them differ between the two.
     */
    public static int[] idArray06 = {16842948, 16842960, 16842972, 16842996, 16842997,
        16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
        16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968631, 2130968634, 2130968690, 2130968691, 2130968692,
        2130968771, 2130968908, 2130969031, 2130969149, 2130969150, 2130969151,
        2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
        2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164,
        2130969165, 2130969166, 2130969167, 2130969200, 2130969311, 2130969312,
        2130969313, 2130969317, 2130969321, 2130969322, 2130969323, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
        2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340,
        2130969345, 2130969346, 2130969349, 2130969350, 2130969351, 2130969352,
        2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359,
        2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
        2130969366, 2130969369, 2130969374, 2130969522, 2130969523, 2130969524,
        2130969572, 2130969582, 2130969591, 2130969614, 2130969615, 2130969616,
        2130969974, 2130969976, 2130969978, 2130969999
    };

    /**
     * 123 entries, positions 0 to 122, one fewer than idArray02. It includes 16843189 and 16843190
     * but omits 2130969329 and 2130969352, so even the shared ids sit at different positions than
     * in idArray02.
     */
    public static int[] idArray07 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
        16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631,
        2130968634, 2130968690, 2130968691, 2130968692, 2130968771, 2130968904, 2130968908, 2130968909, 2130969009,
        2130969031, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
        2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166,
        2130969167, 2130969200, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
        2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
        2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355,
        2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
        2130969366, 2130969369, 2130969374, 2130969522, 2130969523, 2130969572, 2130969582, 2130969591, 2130969616,
        2130969762, 2130969976, 2130969978};

    /**
     * Eleven entries, but the ids are not consecutive: it jumps from 2130968992 to 2130968994 and
     * then to 2130969470. Unlike idArray01, a position here cannot be computed from an id by
     * subtraction.
     */
    public static int[] idArray08 = {2130968646, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130969470};
    /**
     * Eleven consecutive ids, so position i holds 2130969189 + i, from 2130969189 at 0 to
     * 2130969199 at 10.
     */
    public static int[] idArray09 = {2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199};
    /**
     * Fourteen entries, positions 0 to 13, ending with 2130970002 at position 13.
     */
    public static int[] idArray10 = {2130968630, 2130968705, 2130968727, 2130968927, 2130968982, 2130969242, 2130969243, 2130969244, 2130969245, 2130969552, 2130969646, 2130969647, 2130969648, 2130970002};
    /**
     * Nineteen entries. 2130969522 is at position 14 here but at position 12 in idArray12, because
     * that array omits 16843552 and 16843553. The same id therefore needs a different constant in
     * each array.
     */
    public static int[] idArray11 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968986, 2130969183, 2130969522, 2130969524, 2130969974, 2130969976, 2130969978};
    /**
     * Twenty-one entries, positions 0 to 20; the last five are the consecutive ids 2130970004 to
     * 2130970008.
     */
    public static int[] idArray12 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968986, 2130969183, 2130969522, 2130969524, 2130969976, 2130969978, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008};
    /**
     * Each empty array has length 0, so a loop over it runs zero times, and reading any position
     * throws ArrayIndexOutOfBoundsException. Each new int[0] is a separate object, so these three
     * are not == to one another.
     */
    public static int[] idArray13 = new int[0];
    public static int[] idArray14 = new int[0];
    public static int[] idArray15 = new int[0];
    /**
     * Twelve entries, positions 0 to 11, which matches the twelve values of the value019 to
     * value030 run.
     */
    public static int[] idArray16 = {2130968986, 2130969031, 2130969183, 2130969292, 2130969524, 2130969572, 2130969576, 2130969577, 2130969578, 2130969579, 2130969736, 2130969976};
    /**
     * Matches idArray12 for its first sixteen entries, then holds 2130970003 to 2130970007 where
     * idArray12 holds 2130970004 to 2130970008. Position 16 thus reads 2130970003 here and
     * 2130970004 there.
     */
    public static int[] idArray17 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968986, 2130969183, 2130969522, 2130969524, 2130969976, 2130969978, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007};
    /**
     * Thirteen entries, positions 0 to 12, ending with the consecutive ids 2130969996 to
     * 2130969998.
     */
    public static int[] idArray18 = {2130969183, 2130969524, 2130969525, 2130969526, 2130969544, 2130969546, 2130969547, 2130969980, 2130969981, 2130969982, 2130969996, 2130969997, 2130969998};
    /**
     * Starts with the same 16842948 as idArray02 but lacks 16842960 and 16842972. 16842996 is
     * therefore at position 1 here and at position 3 in idArray02.
     */
    public static int[] idArray19 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968690, 2130968691, 2130968692, 2130968771, 2130968908, 2130968909, 2130969200, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969459, 2130969464, 2130969471, 2130969475};
    /**
     * Six consecutive ids, so position i holds 2130969476 + i, up to position 5.
     */
    public static int[] idArray20 = {2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481};
    /**
     * Ten entries, all in the higher range of values, positions 0 to 9.
     */
    public static int[] idArray21 = {2130968631, 2130968634, 2130969031, 2130969521, 2130969523, 2130969572, 2130969614, 2130969615, 2130969616, 2130969976};
    /**
     * Eight consecutive ids from 2130969511 to 2130969518, positions 0 to 7.
     */
    public static int[] idArray22 = {2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518};
    public static int[] idArray23 = {2130969545, 2130969548};
    /**
     * Twenty-five entries, positions 0 to 24; nine lower-range ids come first, and 2130969898 sits
     * at position 24.
     */
    public static int[] idArray24 = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130968706, 2130968707, 2130969649, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969890, 2130969891, 2130969892, 2130969893, 2130969895, 2130969896, 2130969897, 2130969898};
    public static int[] idArray25 = {2130968638, 2130968983, 2130969303, 2130969482, 2130969522, 2130969696};
    public static int[] idArray26 = {2130969001, 2130969304};
    public static int[] idArray27 = {2130969831, 2130969832, 2130969833};
    public static int[] idArray28 = {2130968816, 2130969830};
    /**
     * Nineteen entries, positions 0 to 18, so 18 is the highest subscript it accepts, as held by
     * value038.
     */
    public static int[] idArray29 = {2130968648, 2130969027, 2130969028, 2130969029, 2130969378, 2130969455, 2130969463, 2130969527, 2130969536, 2130969550, 2130969645, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969956, 2130969957, 2130969958};
    /**
     * Five entries mixing both ranges: two lower-range ids at positions 0 and 1, then three higher
     * ones at 2 to 4.
     */
    public static int[] idArray30 = {16842972, 16843551, 2130969345, 2130969522, 2130969999};
    public static int[] idArray31 = {16842960, 2130968910};
    /**
     * A single entry, so only position 0 is valid, the value every uninitialised field such as
     * value031 reads as.
     */
    public static int[] idArray32 = {2130969005};
    /**
     * Fourteen entries, positions 0 to 13: nine lower-range ids, then five higher ones from
     * 2130968706 to 2130969891.
     */
    public static int[] idArray33 = {16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968706, 2130968707, 2130969880, 2130969890, 2130969891};
    public static int[] idArray34 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969974};
    public static int[] idArray35 = {16842960, 2130968656, 2130968906, 2130968907, 2130969047, 2130969304, 2130969519, 2130969572, 2130969754, 2130969975, 2130969977};
    public static int[] idArray36 = {2130968910, 2130969632, 2130969633, 2130969634, 2130969635};
    /**
     * Fifteen entries, positions 0 to 14, with one lower-range id at position 0 and 2130969995
     * last at 14.
     */
    public static int[] idArray37 = {16842960, 2130968576, 2130968577, 2130968815, 2130969047, 2130969237, 2130969238, 2130969519, 2130969524, 2130969549, 2130969572, 2130969674, 2130969975, 2130969985, 2130969995};
    /**
     * One entry, so its only valid subscript is 0; any of the many fields holding 0 selects
     * 2130968905.
     */
    public static int[] idArray38 = {2130968905};
}
