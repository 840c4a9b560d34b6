/*
 * Holds a table of named integers and integer arrays as public static fields, with no methods and
 * no logic beyond their initializers. The scalar fields hold small non-negative values from 0 to
 * 73, and the array fields hold lists of large positive integers, two of them empty. Every field
 * is public, static and not final, so readers fetch the current value at run time, and any code
 * can overwrite a scalar, swap an array or change an element. All initializers run once, in
 * textual order, when the class is first initialized; none reads another, so their order has no
 * effect on the values.
 */
package unnamed;

/**
 * Being abstract, the class cannot be created with new, and it declares no constructor, methods or
 * nested types, so its only use is reading or writing its static fields. Fields are declared in
 * string order of their names rather than numeric order, so resourceId1 is followed by
 * resourceId10 and resourceId100, and styleable1 by styleable10 and styleable100. A maintainer
 * looking for a field by number should search for the name rather than expect it at a numeric
 * position. Because none of the fields is a compile-time constant, the first read of any one of
 * them initializes the class and allocates every array below.
 */
public abstract class ResourceIds7 {
  /**
   * Begins a countdown that runs by name through resourceId2 = 7, resourceId3 = 6 and so on to
   * resourceId9 = 0, one step per field. These values are not unique across the class: 8 also
   * appears at resourceId20, resourceId47 and others. A value therefore cannot be mapped back to a
   * single field name. Because the field is not final, javac does not copy 8 into the classes that
   * read it; they read the field at run time, so changing this initializer takes effect without
   * recompiling them.
   */
  public static int resourceId1 = 8;
  
  /**
   * The six fields resourceId10 to resourceId15 hold 2, 3, 2, 1, 0, 0, which is not monotonic;
   * resourceId10 and resourceId12 both hold 2, and resourceId14 and resourceId15 both hold 0.
   * Duplicates between neighbours occur throughout the class, so no code can rely on the value to
   * tell two fields apart.
   */
  public static int resourceId10 = 2;
  
  /**
   * Continues a descending run that starts at resourceId89 = 29 and drops by one per numbered
   * field through resourceId99 = 19, then here to resourceId103 = 15. Because of string ordering,
   * resourceId100 to resourceId103 appear at the top of the file while resourceId89 to
   * resourceId99 appear near the bottom; reading the values by numeric suffix gives the continuous
   * sequence 29, 28, …, 15.
   */
  public static int resourceId100 = 18;
  
  public static int resourceId101 = 17;
  
  public static int resourceId102 = 16;
  
  public static int resourceId103 = 15;
  
  /**
   * Starts a new descending run that restarts higher than the previous one ended: resourceId103 is
   * 15 but resourceId104 is 31, falling by one to resourceId112 = 23. The next run starts at
   * resourceId113 = 42, so between runs the value jumps upward rather than continuing the count.
   */
  public static int resourceId104 = 31;
  
  public static int resourceId105 = 30;
  
  public static int resourceId106 = 29;
  
  public static int resourceId107 = 28;
  
  public static int resourceId108 = 27;
  
  public static int resourceId109 = 26;
  
  public static int resourceId11 = 3;
  
  public static int resourceId110 = 25;
  
  public static int resourceId111 = 24;
  
  public static int resourceId112 = 23;
  
  /**
   * Begins the run 42, 41, …, 32 across resourceId113 to resourceId123. Interleaved by name order,
   * resourceId12 (2) and resourceId120 sit among these declarations; resourceId12 does not belong
   * to this run even though it appears between resourceId119 and resourceId120 in the file.
   */
  public static int resourceId113 = 42;
  
  public static int resourceId114 = 41;
  
  public static int resourceId115 = 40;
  
  public static int resourceId116 = 39;
  
  public static int resourceId117 = 38;
  
  public static int resourceId118 = 37;
  
  public static int resourceId119 = 36;
  
  public static int resourceId12 = 2;
  
  public static int resourceId120 = 35;
  
  public static int resourceId121 = 34;
  
  public static int resourceId122 = 33;
  
  public static int resourceId123 = 32;
  
  /**
   * Begins the run 56, 55, …, 43 across resourceId124 to resourceId137, fourteen fields falling by
   * one each. resourceId13 = 1 sits between resourceId129 and resourceId130 in the file purely
   * because of string ordering of the names.
   */
  public static int resourceId124 = 56;
  
  public static int resourceId125 = 55;
  
  public static int resourceId126 = 54;
  
  public static int resourceId127 = 53;
  
  public static int resourceId128 = 52;
  
  public static int resourceId129 = 51;
  
  public static int resourceId13 = 1;
  
  public static int resourceId130 = 50;
  
  public static int resourceId131 = 49;
  
  public static int resourceId132 = 48;
  
  public static int resourceId133 = 47;
  
  public static int resourceId134 = 46;
  
  public static int resourceId135 = 45;
  
  public static int resourceId136 = 44;
  
  public static int resourceId137 = 43;
  
  /**
   * From resourceId138 on, two sequences interleave by numeric suffix: a countdown from 36
   * (resourceId139 = 36, resourceId142 = 35, resourceId145 = 34, resourceId148 = 33, …,
   * resourceId169 = 23) and short runs of small values between them (resourceId140 = 5,
   * resourceId141 = 4, resourceId143 = 4). Reading only adjacent fields therefore shows jumps such
   * as 5 to 36 to 5.
   */
  public static int resourceId138 = 5;
  
  public static int resourceId139 = 36;
  
  public static int resourceId14 = 0;
  
  public static int resourceId140 = 5;
  
  public static int resourceId141 = 4;
  
  public static int resourceId142 = 35;
  
  public static int resourceId143 = 4;
  
  public static int resourceId144 = 3;
  
  public static int resourceId145 = 34;
  
  public static int resourceId146 = 3;
  
  public static int resourceId147 = 1;
  
  public static int resourceId148 = 33;
  
  public static int resourceId149 = 2;
  
  public static int resourceId15 = 0;
  
  public static int resourceId150 = 0;
  
  public static int resourceId151 = 32;
  
  public static int resourceId152 = 1;
  
  public static int resourceId153 = 31;
  
  public static int resourceId154 = 0;
  
  public static int resourceId155 = 30;
  
  public static int resourceId156 = 0;
  
  public static int resourceId157 = 29;
  
  public static int resourceId158 = 2;
  
  public static int resourceId159 = 28;
  
  /**
   * resourceId16 to resourceId28 descend from 14 to 0, but not by one at the start: resourceId16 =
   * 14, resourceId17 = 12 and resourceId18 = 10 skip 13 and 11, after which resourceId19 = 9
   * through resourceId28 = 0 step down by one. Neither 13 nor 11 appears among the fields
   * resourceId16 to resourceId28.
   */
  public static int resourceId16 = 14;
  
  public static int resourceId160 = 1;
  
  public static int resourceId161 = 3;
  
  public static int resourceId162 = 27;
  
  public static int resourceId163 = 0;
  
  public static int resourceId164 = 26;
  
  public static int resourceId165 = 25;
  
  public static int resourceId166 = 1;
  
  public static int resourceId167 = 24;
  
  public static int resourceId168 = 0;
  
  public static int resourceId169 = 23;
  
  public static int resourceId17 = 12;
  
  /**
   * From resourceId170 to about resourceId218 the values form interleaved descending sequences:
   * one holds resourceId171 = 21, resourceId174 = 20, resourceId177 = 19, resourceId180 = 18;
   * another holds resourceId172 = 22, resourceId175 = 21, resourceId178 = 20, resourceId181 = 19;
   * a third holds resourceId173 = 2, resourceId176 = 1, resourceId179 = 0. So in many triples a
   * field is one less than the next one, as with resourceId174 = 20 and resourceId175 = 21.
   */
  public static int resourceId170 = 23;
  
  public static int resourceId171 = 21;
  
  public static int resourceId172 = 22;
  
  public static int resourceId173 = 2;
  
  public static int resourceId174 = 20;
  
  public static int resourceId175 = 21;
  
  public static int resourceId176 = 1;
  
  public static int resourceId177 = 19;
  
  public static int resourceId178 = 20;
  
  public static int resourceId179 = 0;
  
  public static int resourceId18 = 10;
  
  public static int resourceId180 = 18;
  
  public static int resourceId181 = 19;
  
  public static int resourceId182 = 17;
  
  public static int resourceId183 = 18;
  
  public static int resourceId184 = 6;
  
  public static int resourceId185 = 16;
  
  public static int resourceId186 = 17;
  
  public static int resourceId187 = 5;
  
  public static int resourceId188 = 15;
  
  public static int resourceId189 = 16;
  
  public static int resourceId19 = 9;
  
  public static int resourceId190 = 4;
  
  public static int resourceId191 = 14;
  
  public static int resourceId192 = 15;
  
  public static int resourceId193 = 3;
  
  public static int resourceId194 = 13;
  
  public static int resourceId195 = 14;
  
  public static int resourceId196 = 2;
  
  public static int resourceId197 = 12;
  
  public static int resourceId198 = 13;
  
  public static int resourceId199 = 1;
  
  public static int resourceId2 = 7;
  
  public static int resourceId20 = 8;
  
  public static int resourceId200 = 11;
  
  public static int resourceId201 = 12;
  
  public static int resourceId202 = 0;
  
  public static int resourceId203 = 10;
  
  public static int resourceId204 = 11;
  
  public static int resourceId205 = 9;
  
  public static int resourceId206 = 10;
  
  /**
   * A separate sequence of higher values is threaded through this area: resourceId207 = 41,
   * resourceId210 = 40, resourceId213 = 39, then resourceId216 = 37, which skips 38. The fields
   * between them keep counting down in single digits (resourceId208 = 8, resourceId211 = 7,
   * resourceId214 = 6).
   */
  public static int resourceId207 = 41;
  
  public static int resourceId208 = 8;
  
  public static int resourceId209 = 9;
  
  public static int resourceId21 = 7;
  
  public static int resourceId210 = 40;
  
  public static int resourceId211 = 7;
  
  public static int resourceId212 = 8;
  
  public static int resourceId213 = 39;
  
  public static int resourceId214 = 6;
  
  public static int resourceId215 = 7;
  
  public static int resourceId216 = 37;
  
  public static int resourceId217 = 5;
  
  public static int resourceId218 = 6;
  
  public static int resourceId219 = 4;
  
  public static int resourceId22 = 6;
  
  public static int resourceId220 = 2;
  
  public static int resourceId221 = 1;
  
  public static int resourceId222 = 3;
  
  public static int resourceId223 = 4;
  
  public static int resourceId224 = 3;
  
  /**
   * From about resourceId219 onward the values no longer follow a long countdown: runs are short
   * and values such as 0, 1 and 2 recur many times (resourceId228 = 0, resourceId230 = 1,
   * resourceId231 = 0, resourceId232 = 2). Larger values recur at intervals, as here 19 and then
   * resourceId226 = 31, resourceId238 = 28, resourceId247 = 27.
   */
  public static int resourceId225 = 19;
  
  public static int resourceId226 = 31;
  
  public static int resourceId227 = 8;
  
  public static int resourceId228 = 0;
  
  public static int resourceId229 = 14;
  
  public static int resourceId23 = 5;
  
  public static int resourceId230 = 1;
  
  public static int resourceId231 = 0;
  
  public static int resourceId232 = 2;
  
  public static int resourceId233 = 3;
  
  public static int resourceId234 = 2;
  
  public static int resourceId235 = 0;
  
  public static int resourceId236 = 2;
  
  public static int resourceId237 = 16;
  
  public static int resourceId238 = 28;
  
  public static int resourceId239 = 7;
  
  public static int resourceId24 = 4;
  
  public static int resourceId240 = 13;
  
  public static int resourceId241 = 0;
  
  public static int resourceId242 = 1;
  
  public static int resourceId243 = 2;
  
  public static int resourceId244 = 1;
  
  public static int resourceId245 = 1;
  
  public static int resourceId246 = 15;
  
  public static int resourceId247 = 27;
  
  public static int resourceId248 = 6;
  
  public static int resourceId249 = 9;
  
  public static int resourceId25 = 3;
  
  public static int resourceId250 = 12;
  
  public static int resourceId251 = 1;
  
  public static int resourceId252 = 0;
  
  public static int resourceId253 = 1;
  
  public static int resourceId254 = 0;
  
  public static int resourceId255 = 16;
  
  public static int resourceId256 = 0;
  
  public static int resourceId257 = 14;
  
  public static int resourceId258 = 26;
  
  public static int resourceId259 = 5;
  
  public static int resourceId26 = 2;
  
  public static int resourceId260 = 8;
  
  public static int resourceId261 = 11;
  
  public static int resourceId262 = 9;
  
  public static int resourceId263 = 0;
  
  public static int resourceId264 = 15;
  
  public static int resourceId265 = 13;
  
  public static int resourceId266 = 25;
  
  public static int resourceId267 = 4;
  
  public static int resourceId268 = 7;
  
  public static int resourceId269 = 10;
  
  public static int resourceId27 = 1;
  
  public static int resourceId270 = 8;
  
  public static int resourceId271 = 15;
  
  public static int resourceId272 = 26;
  
  public static int resourceId273 = 2;
  
  public static int resourceId274 = 12;
  
  public static int resourceId275 = 12;
  
  public static int resourceId276 = 24;
  
  public static int resourceId277 = 3;
  
  public static int resourceId278 = 6;
  
  public static int resourceId279 = 9;
  
  public static int resourceId28 = 0;
  
  public static int resourceId280 = 7;
  
  public static int resourceId281 = 4;
  
  public static int resourceId282 = 14;
  
  public static int resourceId283 = 25;
  
  public static int resourceId284 = 1;
  
  public static int resourceId285 = 11;
  
  public static int resourceId286 = 11;
  
  public static int resourceId287 = 23;
  
  public static int resourceId288 = 2;
  
  public static int resourceId289 = 5;
  
  /**
   * resourceId29 to resourceId55 count down by one from 26 to 0: resourceId29 = 26, resourceId30 =
   * 25, resourceId36 = 19, resourceId46 = 9, resourceId55 = 0. These 27 fields are scattered
   * across the file because each one sorts next to the three-digit names sharing its prefix, such
   * as resourceId290 to resourceId299 after resourceId29.
   */
  public static int resourceId29 = 26;
  
  public static int resourceId290 = 8;
  
  public static int resourceId291 = 2;
  
  public static int resourceId292 = 6;
  
  public static int resourceId293 = 3;
  
  public static int resourceId294 = 4;
  
  public static int resourceId295 = 13;
  
  public static int resourceId296 = 24;
  
  public static int resourceId297 = 0;
  
  public static int resourceId298 = 10;
  
  public static int resourceId299 = 10;
  
  public static int resourceId3 = 6;
  
  public static int resourceId30 = 25;
  
  public static int resourceId300 = 22;
  
  public static int resourceId301 = 1;
  
  public static int resourceId302 = 4;
  
  public static int resourceId303 = 7;
  
  public static int resourceId304 = 1;
  
  public static int resourceId305 = 5;
  
  public static int resourceId306 = 2;
  
  public static int resourceId307 = 3;
  
  public static int resourceId308 = 12;
  
  public static int resourceId309 = 23;
  
  public static int resourceId31 = 24;
  
  public static int resourceId310 = 9;
  
  public static int resourceId311 = 9;
  
  public static int resourceId312 = 21;
  
  public static int resourceId313 = 0;
  
  public static int resourceId314 = 3;
  
  public static int resourceId315 = 6;
  
  public static int resourceId316 = 0;
  
  public static int resourceId317 = 4;
  
  public static int resourceId318 = 1;
  
  public static int resourceId319 = 2;
  
  public static int resourceId32 = 23;
  
  public static int resourceId320 = 11;
  
  public static int resourceId321 = 22;
  
  public static int resourceId322 = 16;
  
  public static int resourceId323 = 8;
  
  public static int resourceId324 = 8;
  
  public static int resourceId325 = 20;
  
  public static int resourceId326 = 2;
  
  public static int resourceId327 = 5;
  
  public static int resourceId328 = 3;
  
  public static int resourceId329 = 0;
  
  public static int resourceId33 = 22;
  
  public static int resourceId330 = 1;
  
  public static int resourceId331 = 10;
  
  public static int resourceId332 = 21;
  
  public static int resourceId333 = 15;
  
  public static int resourceId334 = 1;
  
  public static int resourceId335 = 7;
  
  public static int resourceId336 = 7;
  
  public static int resourceId337 = 19;
  
  public static int resourceId338 = 0;
  
  public static int resourceId339 = 1;
  
  public static int resourceId34 = 21;
  
  public static int resourceId340 = 4;
  
  public static int resourceId341 = 2;
  
  public static int resourceId342 = 0;
  
  public static int resourceId343 = 9;
  
  public static int resourceId344 = 20;
  
  public static int resourceId345 = 14;
  
  public static int resourceId346 = 0;
  
  public static int resourceId347 = 6;
  
  public static int resourceId348 = 6;
  
  public static int resourceId349 = 18;
  
  public static int resourceId35 = 20;
  
  public static int resourceId350 = 0;
  
  public static int resourceId351 = 3;
  
  public static int resourceId352 = 8;
  
  public static int resourceId353 = 1;
  
  public static int resourceId354 = 8;
  
  public static int resourceId355 = 19;
  
  public static int resourceId356 = 13;
  
  public static int resourceId357 = 5;
  
  public static int resourceId358 = 5;
  
  public static int resourceId359 = 17;
  
  public static int resourceId36 = 19;
  
  public static int resourceId360 = 0;
  
  public static int resourceId361 = 2;
  
  public static int resourceId362 = 7;
  
  public static int resourceId363 = 0;
  
  public static int resourceId364 = 10;
  
  public static int resourceId365 = 7;
  
  public static int resourceId366 = 18;
  
  public static int resourceId367 = 12;
  
  public static int resourceId368 = 23;
  
  public static int resourceId369 = 4;
  
  public static int resourceId37 = 18;
  
  public static int resourceId370 = 5;
  
  public static int resourceId371 = 4;
  
  public static int resourceId372 = 16;
  
  public static int resourceId373 = 27;
  
  public static int resourceId374 = 0;
  
  public static int resourceId375 = 6;
  
  public static int resourceId376 = 9;
  
  public static int resourceId377 = 2;
  
  public static int resourceId378 = 6;
  
  public static int resourceId379 = 17;
  
  public static int resourceId38 = 17;
  
  public static int resourceId380 = 11;
  
  public static int resourceId381 = 22;
  
  public static int resourceId382 = 3;
  
  public static int resourceId383 = 4;
  
  public static int resourceId384 = 3;
  
  public static int resourceId385 = 15;
  
  public static int resourceId386 = 0;
  
  public static int resourceId387 = 24;
  
  public static int resourceId388 = 5;
  
  public static int resourceId389 = 10;
  
  public static int resourceId39 = 16;
  
  public static int resourceId390 = 8;
  
  public static int resourceId391 = 1;
  
  public static int resourceId392 = 5;
  
  public static int resourceId393 = 16;
  
  public static int resourceId394 = 10;
  
  public static int resourceId395 = 21;
  
  public static int resourceId396 = 2;
  
  public static int resourceId397 = 3;
  
  public static int resourceId398 = 2;
  
  public static int resourceId399 = 14;
  
  public static int resourceId4 = 5;
  
  public static int resourceId40 = 15;
  
  public static int resourceId400 = 17;
  
  public static int resourceId401 = 6;
  
  public static int resourceId402 = 4;
  
  public static int resourceId403 = 9;
  
  public static int resourceId404 = 7;
  
  public static int resourceId405 = 0;
  
  public static int resourceId406 = 4;
  
  public static int resourceId407 = 15;
  
  public static int resourceId408 = 9;
  
  public static int resourceId409 = 20;
  
  public static int resourceId41 = 14;
  
  public static int resourceId410 = 1;
  
  public static int resourceId411 = 1;
  
  public static int resourceId412 = 13;
  
  public static int resourceId413 = 16;
  
  public static int resourceId414 = 5;
  
  public static int resourceId415 = 3;
  
  public static int resourceId416 = 8;
  
  public static int resourceId417 = 6;
  
  public static int resourceId418 = 3;
  
  public static int resourceId419 = 14;
  
  public static int resourceId42 = 13;
  
  public static int resourceId420 = 8;
  
  public static int resourceId421 = 19;
  
  public static int resourceId422 = 0;
  
  public static int resourceId423 = 0;
  
  public static int resourceId424 = 12;
  
  public static int resourceId425 = 1;
  
  public static int resourceId426 = 11;
  
  public static int resourceId427 = 4;
  
  public static int resourceId428 = 2;
  
  public static int resourceId429 = 7;
  
  public static int resourceId43 = 12;
  
  public static int resourceId430 = 4;
  
  public static int resourceId431 = 2;
  
  public static int resourceId432 = 2;
  
  public static int resourceId433 = 13;
  
  public static int resourceId434 = 7;
  
  public static int resourceId435 = 18;
  
  public static int resourceId436 = 11;
  
  public static int resourceId437 = 0;
  
  public static int resourceId438 = 10;
  
  public static int resourceId439 = 3;
  
  public static int resourceId44 = 11;
  
  public static int resourceId440 = 1;
  
  public static int resourceId441 = 5;
  
  public static int resourceId442 = 3;
  
  public static int resourceId443 = 1;
  
  public static int resourceId444 = 1;
  
  public static int resourceId445 = 12;
  
  public static int resourceId446 = 6;
  
  public static int resourceId447 = 17;
  
  public static int resourceId448 = 1;
  
  public static int resourceId449 = 6;
  
  public static int resourceId45 = 10;
  
  public static int resourceId450 = 10;
  
  public static int resourceId451 = 9;
  
  public static int resourceId452 = 2;
  
  public static int resourceId453 = 0;
  
  public static int resourceId454 = 4;
  
  public static int resourceId455 = 2;
  
  public static int resourceId456 = 0;
  
  public static int resourceId457 = 0;
  
  public static int resourceId458 = 11;
  
  public static int resourceId459 = 5;
  
  public static int resourceId46 = 9;
  
  public static int resourceId460 = 16;
  
  public static int resourceId461 = 0;
  
  public static int resourceId462 = 5;
  
  public static int resourceId463 = 9;
  
  public static int resourceId464 = 0;
  
  public static int resourceId465 = 8;
  
  public static int resourceId466 = 3;
  
  public static int resourceId467 = 1;
  
  public static int resourceId468 = 10;
  
  public static int resourceId469 = 4;
  
  public static int resourceId47 = 8;
  
  public static int resourceId470 = 15;
  
  public static int resourceId471 = 4;
  
  public static int resourceId472 = 8;
  
  public static int resourceId473 = 7;
  
  public static int resourceId474 = 10;
  
  public static int resourceId475 = 2;
  
  public static int resourceId476 = 0;
  
  public static int resourceId477 = 6;
  
  public static int resourceId478 = 4;
  
  public static int resourceId479 = 9;
  
  public static int resourceId48 = 7;
  
  public static int resourceId480 = 3;
  
  public static int resourceId481 = 14;
  
  public static int resourceId482 = 6;
  
  public static int resourceId483 = 2;
  
  public static int resourceId484 = 3;
  
  public static int resourceId485 = 7;
  
  public static int resourceId486 = 4;
  
  public static int resourceId487 = 9;
  
  public static int resourceId488 = 1;
  
  public static int resourceId489 = 5;
  
  public static int resourceId49 = 6;
  
  public static int resourceId490 = 3;
  
  public static int resourceId491 = 8;
  
  public static int resourceId492 = 2;
  
  public static int resourceId493 = 13;
  
  public static int resourceId494 = 5;
  
  public static int resourceId495 = 1;
  
  public static int resourceId496 = 2;
  
  public static int resourceId497 = 6;
  
  public static int resourceId498 = 3;
  
  public static int resourceId499 = 6;
  
  public static int resourceId5 = 4;
  
  public static int resourceId50 = 5;
  
  public static int resourceId500 = 12;
  
  public static int resourceId501 = 4;
  
  public static int resourceId502 = 2;
  
  public static int resourceId503 = 7;
  
  public static int resourceId504 = 1;
  
  public static int resourceId505 = 12;
  
  public static int resourceId506 = 4;
  
  public static int resourceId507 = 0;
  
  public static int resourceId508 = 1;
  
  public static int resourceId509 = 5;
  
  public static int resourceId51 = 4;
  
  public static int resourceId510 = 0;
  
  public static int resourceId511 = 5;
  
  public static int resourceId512 = 3;
  
  public static int resourceId513 = 11;
  
  public static int resourceId514 = 3;
  
  public static int resourceId515 = 1;
  
  public static int resourceId516 = 6;
  
  public static int resourceId517 = 0;
  
  public static int resourceId518 = 11;
  
  public static int resourceId519 = 3;
  
  public static int resourceId52 = 3;
  
  public static int resourceId520 = 0;
  
  public static int resourceId521 = 4;
  
  public static int resourceId522 = 4;
  
  public static int resourceId523 = 2;
  
  public static int resourceId524 = 7;
  
  public static int resourceId525 = 2;
  
  public static int resourceId526 = 0;
  
  public static int resourceId527 = 5;
  
  public static int resourceId528 = 10;
  
  public static int resourceId529 = 2;
  
  public static int resourceId53 = 2;
  
  public static int resourceId530 = 3;
  
  public static int resourceId531 = 12;
  
  public static int resourceId532 = 3;
  
  public static int resourceId533 = 1;
  
  public static int resourceId534 = 6;
  
  public static int resourceId535 = 1;
  
  public static int resourceId536 = 4;
  
  public static int resourceId537 = 9;
  
  public static int resourceId538 = 9;
  
  public static int resourceId539 = 0;
  
  public static int resourceId54 = 1;
  
  public static int resourceId540 = 2;
  
  /**
   * Near the end of the small-valued region, a spaced countdown appears: resourceId541 = 35,
   * resourceId552 = 34, resourceId560 = 33, resourceId568 = 32, each roughly eight to eleven
   * fields after the previous one. The fields between them stay at or below 21.
   */
  public static int resourceId541 = 35;
  
  public static int resourceId542 = 11;
  
  public static int resourceId543 = 2;
  
  public static int resourceId544 = 0;
  
  public static int resourceId545 = 5;
  
  public static int resourceId546 = 0;
  
  public static int resourceId547 = 3;
  
  public static int resourceId548 = 8;
  
  public static int resourceId549 = 8;
  
  public static int resourceId55 = 0;
  
  public static int resourceId550 = 1;
  
  public static int resourceId551 = 1;
  
  public static int resourceId552 = 34;
  
  public static int resourceId553 = 10;
  
  public static int resourceId554 = 1;
  
  public static int resourceId555 = 4;
  
  public static int resourceId556 = 2;
  
  public static int resourceId557 = 7;
  
  public static int resourceId558 = 7;
  
  public static int resourceId559 = 0;
  
  public static int resourceId56 = 2;
  
  public static int resourceId560 = 33;
  
  public static int resourceId561 = 9;
  
  public static int resourceId562 = 21;
  
  public static int resourceId563 = 3;
  
  public static int resourceId564 = 1;
  
  public static int resourceId565 = 6;
  
  public static int resourceId566 = 6;
  
  public static int resourceId567 = 5;
  
  public static int resourceId568 = 32;
  
  public static int resourceId569 = 20;
  
  public static int resourceId57 = 1;
  
  public static int resourceId570 = 0;
  
  public static int resourceId571 = 5;
  
  public static int resourceId572 = 4;
  
  public static int resourceId573 = 1;
  
  public static int resourceId574 = 0;
  
  /**
   * resourceId575 holds 73, the largest value among the int fields, and a countdown follows: 72,
   * 71, … down to resourceId584 = 64. The run then continues at resourceId585 = 61 through
   * resourceId589 = 57, so 63 and 62 do not occur in this run. resourceId58 and resourceId59 (both
   * 0) sit among these declarations only because of name ordering.
   */
  public static int resourceId575 = 73;
  
  public static int resourceId576 = 72;
  
  public static int resourceId577 = 71;
  
  public static int resourceId578 = 70;
  
  public static int resourceId579 = 69;
  
  public static int resourceId58 = 0;
  
  public static int resourceId580 = 68;
  
  public static int resourceId581 = 67;
  
  public static int resourceId582 = 66;
  
  public static int resourceId583 = 65;
  
  public static int resourceId584 = 64;
  
  public static int resourceId585 = 61;
  
  public static int resourceId586 = 60;
  
  public static int resourceId587 = 59;
  
  public static int resourceId588 = 58;
  
  public static int resourceId589 = 57;
  
  public static int resourceId59 = 0;
  
  public static int resourceId6 = 3;
  
  /**
   * resourceId60 holds 9, but resourceId61 jumps to 13 and then falls by one per field to
   * resourceId70 = 4. resourceId6 = 3 and resourceId7 = 2 appear among these lines by name order
   * and carry on the separate countdown that begins at resourceId1 = 8.
   */
  public static int resourceId60 = 9;
  
  public static int resourceId61 = 13;
  
  public static int resourceId62 = 12;
  
  public static int resourceId63 = 11;
  
  public static int resourceId64 = 10;
  
  public static int resourceId65 = 9;
  
  public static int resourceId66 = 8;
  
  public static int resourceId67 = 7;
  
  public static int resourceId68 = 6;
  
  public static int resourceId69 = 5;
  
  public static int resourceId7 = 2;
  
  public static int resourceId70 = 4;
  
  /**
   * resourceId71 to resourceId79 count down from 22 to 14, one per field. The next run does not
   * continue at 13: resourceId80 restarts at 8.
   */
  public static int resourceId71 = 22;
  
  public static int resourceId72 = 21;
  
  public static int resourceId73 = 20;
  
  public static int resourceId74 = 19;
  
  public static int resourceId75 = 18;
  
  public static int resourceId76 = 17;
  
  public static int resourceId77 = 16;
  
  public static int resourceId78 = 15;
  
  public static int resourceId79 = 14;
  
  public static int resourceId8 = 1;
  
  /**
   * resourceId80 to resourceId88 count down from 8 to 0, nine fields ending at zero, the same
   * shape as resourceId1 to resourceId9. The next field by number, resourceId89, jumps back up to
   * 29.
   */
  public static int resourceId80 = 8;
  
  public static int resourceId81 = 7;
  
  public static int resourceId82 = 6;
  
  public static int resourceId83 = 5;
  
  public static int resourceId84 = 4;
  
  public static int resourceId85 = 3;
  
  public static int resourceId86 = 2;
  
  public static int resourceId87 = 1;
  
  public static int resourceId88 = 0;
  
  /**
   * Starts the run 29, 28, …, 19 across resourceId89 to resourceId99, which continues at
   * resourceId100 = 18 near the top of the file. resourceId9 = 0 sits in between only because of
   * name ordering and belongs to the countdown starting at resourceId1.
   */
  public static int resourceId89 = 29;
  
  public static int resourceId9 = 0;
  
  public static int resourceId90 = 28;
  
  public static int resourceId91 = 27;
  
  public static int resourceId92 = 26;
  
  public static int resourceId93 = 25;
  
  public static int resourceId94 = 24;
  
  public static int resourceId95 = 23;
  
  public static int resourceId96 = 22;
  
  public static int resourceId97 = 21;
  
  public static int resourceId98 = 20;
  
  public static int resourceId99 = 19;
  
  /**
   * The arrays below hold integers in two magnitude bands, one near 16.84 million and one near
   * 2.13 billion; within each array shown, the smaller band comes first. styleable1 has 29
   * entries, so valid indexes are 0 to 28: styleable1[0] is 2130968659 and styleable1[28] is
   * 2130969944. Its entries are in ascending order with no duplicates. The field holds one shared
   * array object; a write to an element is seen by every reader of styleable1.
   */
  public static int[] styleable1 = new int[] { 
      2130968659, 2130968666, 2130968667, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968993, 
      2130969014, 2130969015, 2130969052, 2130969205, 2130969213, 2130969222, 2130969223, 2130969227, 2130969248, 2130969271, 
      2130969400, 2130969533, 2130969594, 2130969602, 2130969603, 2130969784, 2130969788, 2130969930, 2130969944 };
  
  /**
   * Four entries, all in the lower band and ascending. 16843161 is also the sole entry of
   * styleable125 and the second entry of styleable9. These are separate array objects, so changing
   * an element here does not change the others.
   */
  public static int[] styleable10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
  
  /**
   * Sixteen entries in ascending order, indexes 0 to 15. The value 2130969052 at index 2 also
   * occurs in styleable1, styleable102, styleable11, styleable114, styleable121, styleable22,
   * styleable47, styleable48, styleable50 and styleable75, so a value's presence does not point to
   * a single array.
   */
  public static int[] styleable100 = new int[] { 
      2130968614, 2130968668, 2130969052, 2130969261, 2130969262, 2130969267, 2130969268, 2130969272, 2130969273, 2130969274, 
      2130969286, 2130969287, 2130969288, 2130969289, 2130969298, 2130969467 };
  
  public static int[] styleable101 = new int[] { 
      2130969204, 2130969270, 2130969469, 2130969554, 2130969559, 2130969561, 2130969675, 2130969683 };
  
  /**
   * Thirty-six entries, indexes 0 to 35: four lower-band values at indexes 0 to 3, then thirty-two
   * upper-band values ascending from 2130968711 to 2130969955. Inserting a value anywhere shifts
   * the index of every later entry by one.
   */
  public static int[] styleable102 = new int[] { 
      16842931, 16842964, 16842973, 16843039, 2130968711, 2130969018, 2130969019, 2130969042, 2130969052, 2130969204, 
      2130969262, 2130969264, 2130969266, 2130969267, 2130969268, 2130969269, 2130969274, 2130969275, 2130969276, 2130969277, 
      2130969278, 2130969279, 2130969280, 2130969281, 2130969285, 2130969287, 2130969289, 2130969290, 2130969467, 2130969675, 
      2130969683, 2130969779, 2130969780, 2130969781, 2130969782, 2130969955 };
  
  public static int[] styleable103 = new int[] { 2130968816, 2130969830 };
  
  public static int[] styleable104 = new int[] { 
      2130968648, 2130969027, 2130969028, 2130969029, 2130969378, 2130969455, 2130969463, 2130969527, 2130969536, 2130969550, 
      2130969645, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969956, 2130969957, 2130969958 };
  
  public static int[] styleable105 = new int[] { 16843126, 16843465, 2130969551 };
  
  /**
   * A single-element array; styleable106[0] is 2130969763 and index 1 would throw
   * ArrayIndexOutOfBoundsException. styleable108, styleable112, styleable113, styleable126,
   * styleable128, styleable132 and several others are likewise one element long.
   */
  public static int[] styleable106 = new int[] { 2130969763 };
  
  public static int[] styleable107 = new int[] { 16842972, 16843551, 2130969345, 2130969522, 2130969999 };
  
  public static int[] styleable108 = new int[] { 2130969436 };
  
  public static int[] styleable109 = new int[] { 2130969473, 2130969991 };
  
  /**
   * Nine entries: three lower-band values, then six upper-band values including 2130969052 at
   * index 3. Entries run in ascending order.
   */
  public static int[] styleable11 = new int[] { 
      16842964, 16843919, 16844096, 2130969052, 2130969080, 2130969375, 2130969376, 2130969377, 2130969773 };
  
  public static int[] styleable110 = new int[] { 2130969553, 2130969560 };
  
  public static int[] styleable111 = new int[] { 
      16842948, 16842987, 16842993, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969305, 2130969642, 
      2130969741, 2130969753 };
  
  public static int[] styleable112 = new int[] { 2130969256 };
  
  public static int[] styleable113 = new int[] { 2130968700 };
  
  public static int[] styleable114 = new int[] { 
      16842804, 16843087, 16843088, 2130968668, 2130969002, 2130969004, 2130969052, 2130969181, 2130969212, 2130969532, 
      2130969775, 2130969776, 2130969929 };
  
  /**
   * Twenty-nine entries, seven lower-band then twenty-two upper-band, ascending, indexes 0 to 28.
   * Its first entry 16842804 is also the first entry of styleable114, styleable136, styleable17
   * and styleable18.
   */
  public static int[] styleable115 = new int[] { 
      16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968650, 
      2130968658, 2130968668, 2130968821, 2130968902, 2130969003, 2130969188, 2130969204, 2130969212, 2130969236, 2130969302, 
      2130969617, 2130969618, 2130969662, 2130969663, 2130969664, 2130969783, 2130969794, 2130969987, 2130970000 };
  
  public static int[] styleable116 = new int[] { 
      2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942 };
  
  public static int[] styleable117 = new int[] { 
      2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130969675, 2130969683, 2130969775, 
      2130969776 };
  
  public static int[] styleable118 = new int[] { 
      16843039, 16843040, 16843840, 2130968668, 2130968695, 2130968931, 2130969675, 2130969683 };
  
  /**
   * Thirty entries, indexes 0 to 29: five lower-band values followed by twenty-five upper-band
   * values in ascending order, ending at 2130969970.
   */
  public static int[] styleable119 = new int[] { 
      16842766, 16842788, 16843078, 16843486, 16843487, 2130969201, 2130969202, 2130969296, 2130969297, 2130969474, 
      2130969901, 2130969902, 2130969903, 2130969908, 2130969909, 2130969910, 2130969914, 2130969915, 2130969916, 2130969917, 
      2130969918, 2130969922, 2130969923, 2130969924, 2130969961, 2130969962, 2130969963, 2130969968, 2130969969, 2130969970 };
  
  public static int[] styleable12 = new int[] { 2130969764, 2130969765, 2130969769, 2130969770 };
  
  public static int[] styleable120 = new int[] { 2130969738, 2130969739, 2130969740 };
  
  public static int[] styleable121 = new int[] { 
      16843039, 2130968612, 2130968635, 2130968665, 2130968668, 2130968669, 2130969052, 2130969456, 2130969675, 2130969683 };
  
  public static int[] styleable122 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969594 };
  
  public static int[] styleable123 = new int[] { 16842960, 2130968910 };
  
  /**
   * Holds the same six values, in the same order, as styleable8. The two initializers create two
   * distinct arrays: styleable124 == styleable8 is false while Arrays.equals(styleable124,
   * styleable8) is true, and a write to an element of one leaves the other unchanged.
   */
  public static int[] styleable124 = new int[] { 
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  
  /**
   * One entry, 16843161, the same value as styleable10[0] and styleable9[1], held in its own array
   * object.
   */
  public static int[] styleable125 = new int[] { 16843161 };
  
  public static int[] styleable126 = new int[] { 2130969005 };
  
  public static int[] styleable127 = new int[] { 
      16843044, 16843045, 16843074, 2130969697, 2130969745, 2130969797, 2130969798, 2130969800, 2130969911, 2130969912, 
      2130969913, 2130969960, 2130969972, 2130969973 };
  
  public static int[] styleable128 = new int[] { 2130969988 };
  
  public static int[] styleable129 = new int[] { 16842754, 16842994, 16843087 };
  
  public static int[] styleable13 = new int[] { 2130969371, 2130969372, 2130969373 };
  
  /**
   * Twenty-seven entries that are nearly consecutive: 2130969801 through 2130969822 step by one
   * (twenty-two values), then 2130969824, 2130969825, 2130969827, 2130969828, 2130969829, so
   * 2130969823 and 2130969826 are absent.
   */
  public static int[] styleable130 = new int[] { 
      2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 
      2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 
      2130969821, 2130969822, 2130969824, 2130969825, 2130969827, 2130969828, 2130969829 };
  
  public static int[] styleable131 = new int[] { 
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
      16843692, 16844165, 2130969169, 2130969178, 2130969834, 2130969889 };
  
  public static int[] styleable132 = new int[] { 2130969884 };
  
  /**
   * Seventy-four entries, indexes 0 to 73: seven lower-band values, then sixty-seven upper-band
   * values ascending from 2130968716 to 2130969793. Long stretches step by one, such as 2130968716
   * to 2130968726.
   */
  public static int[] styleable133 = new int[] { 
      16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968716, 2130968717, 2130968718, 
      2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968944, 2130968945, 
      2130968946, 2130968947, 2130968948, 2130968949, 2130968984, 2130968985, 2130969058, 2130969059, 2130969060, 2130969061, 
      2130969062, 2130969063, 2130969064, 2130969065, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 
      2130969077, 2130969078, 2130969081, 2130969206, 2130969207, 2130969208, 2130969209, 2130969218, 2130969219, 2130969220, 
      2130969221, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969583, 2130969584, 2130969585, 2130969596, 
      2130969597, 2130969598, 2130969675, 2130969683, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 
      2130969761, 2130969791, 2130969792, 2130969793 };
  
  public static int[] styleable134 = new int[] { 16842804, 2130969066, 2130969067 };
  
  public static int[] styleable135 = new int[] { 
      16842927, 16843072, 2130968739, 2130968829, 2130968830, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 
      2130968918, 2130969400, 2130969402, 2130969457, 2130969467, 2130969530, 2130969531, 2130969594, 2130969784, 2130969786, 
      2130969787, 2130969930, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969941, 2130969942 };
  
  public static int[] styleable136 = new int[] { 
      16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668, 2130969694 };
  
  public static int[] styleable137 = new int[] { 
      16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
      16843840, 2130969974 };
  
  public static int[] styleable138 = new int[] { 
      16842960, 2130968656, 2130968906, 2130968907, 2130969047, 2130969304, 2130969519, 2130969572, 2130969754, 2130969975, 
      2130969977 };
  
  public static int[] styleable139 = new int[] { 2130968910, 2130969632, 2130969633, 2130969634, 2130969635 };
  
  /**
   * An empty array of length 0: any index throws ArrayIndexOutOfBoundsException, and a loop over
   * it runs zero times. It is a separate object from the equally empty styleable4.
   */
  public static int[] styleable14 = new int[0];
  
  public static int[] styleable140 = new int[] { 16842752, 16842970, 2130969555, 2130969558, 2130969899 };
  
  public static int[] styleable141 = new int[] { 16842964, 2130968668, 2130968669 };
  
  public static int[] styleable142 = new int[] { 16842948 };
  
  public static int[] styleable143 = new int[] { 16842960, 16842994, 16842995 };
  
  public static int[] styleable15 = new int[] { 16843033, 2130969752, 2130969927, 2130969928 };
  
  public static int[] styleable16 = new int[] { 16843074, 2130969919, 2130969920, 2130969921 };
  
  public static int[] styleable17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
  
  public static int[] styleable18 = new int[] { 
      16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969032, 2130969033, 2130969034, 2130969035, 
      2130969037, 2130969038, 2130969039, 2130969040, 2130969056, 2130969133, 2130969169, 2130969178, 2130969300, 2130969379, 
      2130969834, 2130969889 };
  
  /**
   * The longest array here, 127 entries with indexes 0 to 126: two lower-band values, 16842839 and
   * 16842926, then 125 upper-band values ascending from 2130968578 to 2130970018. Long consecutive
   * stretches occur, such as 2130968578 to 2130968590 and 2130970009 to 2130970018.
   */
  public static int[] styleable19 = new int[] { 
      16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 
      2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 
      2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 
      2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968623, 2130968624, 2130968625, 2130968626, 2130968649, 
      2130968709, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968746, 2130968747, 2130968775, 2130968786, 
      2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130968873, 2130968875, 2130968897, 
      2130968928, 2130969011, 2130969012, 2130969013, 2130969017, 2130969022, 2130969045, 2130969046, 2130969049, 2130969050, 
      2130969051, 2130969222, 2130969241, 2130969384, 2130969385, 2130969386, 2130969387, 2130969390, 2130969391, 2130969392, 
      2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969563, 2130969564, 2130969565, 2130969593, 
      2130969595, 2130969621, 2130969623, 2130969624, 2130969625, 2130969667, 2130969669, 2130969670, 2130969671, 2130969743, 
      2130969744, 2130969799, 2130969857, 2130969859, 2130969860, 2130969861, 2130969863, 2130969864, 2130969865, 2130969866, 
      2130969877, 2130969878, 2130969948, 2130969949, 2130969951, 2130969952, 2130969994, 2130970009, 2130970010, 2130970011, 
      2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018 };
  
  public static int[] styleable2 = new int[] { 16842931 };
  
  /**
   * Twenty-seven upper-band entries in ascending order, indexes 0 to 26, from 2130968647 to
   * 2130969993, with no lower-band values.
   */
  public static int[] styleable20 = new int[] { 
      2130968647, 2130968660, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 
      2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130969224, 2130969225, 
      2130969299, 2130969458, 2130969462, 2130969541, 2130969543, 2130969992, 2130969993 };
  
  public static int[] styleable21 = new int[] { 
      16843065, 2130969210, 2130969249, 2130969254, 2130969472, 2130969688, 2130969692, 2130969961, 2130969964, 2130969971 };
  
  public static int[] styleable22 = new int[] { 
      2130968621, 2130968668, 2130969052, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 
      2130969214, 2130969468, 2130969532, 2130969554, 2130969556, 2130969557, 2130969636 };
  
  public static int[] styleable23 = new int[] { 16843072, 2130968903, 2130969265, 2130969675, 2130969683 };
  
  public static int[] styleable24 = new int[] { 
      16843039, 16843040, 16843840, 2130968668, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 
      2130968702, 2130968703, 2130968704, 2130969187, 2130969405, 2130969406, 2130969407, 2130969554, 2130969556, 2130969557, 
      2130969561, 2130969675, 2130969683, 2130969687 };
  
  public static int[] styleable25 = new int[] { 2130968627 };
  
  public static int[] styleable26 = new int[] { 2130969619, 2130969686 };
  
  public static int[] styleable27 = new int[] { 
      16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757, 2130968919, 2130968920, 
      2130968922, 2130968923, 2130968925 };
  
  public static int[] styleable28 = new int[] { 
      2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 
      2130968769 };
  
  public static int[] styleable29 = new int[] { 16843016, 2130968772, 2130968773, 2130968774 };
  
  public static int[] styleable3 = new int[] { 16843071 };
  
  /**
   * Forty-two entries, indexes 0 to 41: seven lower-band values, then thirty-five upper-band
   * values ascending from 2130968778 to 2130969894.
   */
  public static int[] styleable30 = new int[] { 
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968778, 2130968779, 2130968783, 
      2130968784, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 
      2130968797, 2130968802, 2130968803, 2130968804, 2130968806, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 
      2130968826, 2130968827, 2130969068, 2130969211, 2130969228, 2130969232, 2130969644, 2130969675, 2130969683, 2130969695, 
      2130969879, 2130969894 };
  
  public static int[] styleable31 = new int[] { 2130968777, 2130968798, 2130968799, 2130968800, 2130969672, 2130969733, 2130969734 };
  
  public static int[] styleable32 = new int[] { 2130969250, 2130969252, 2130969253 };
  
  public static int[] styleable33 = new int[] { 2130968817, 2130968820 };
  
  public static int[] styleable34 = new int[] { 2130968818, 2130969436, 2130969673 };
  
  public static int[] styleable35 = new int[] { 
      2130968832, 2130968833, 2130968834, 2130968926, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 
      2130969088, 2130969089, 2130969097, 2130969180, 2130969461, 2130969651, 2130969653, 2130969774, 2130969930, 2130969932, 
      2130969933, 2130969940, 2130969943, 2130969947 };
  
  public static int[] styleable36 = new int[] { 2130969309, 2130969310 };
  
  public static int[] styleable37 = new int[] { 16843173, 16843551, 16844359, 2130968628, 2130969295 };
  
  public static int[] styleable38 = new int[] { 16843015, 2130968738, 2130968748, 2130968749 };
  
  /**
   * 124 entries, indexes 0 to 123: twenty-seven lower-band values, then ninety-seven upper-band
   * values ending at 2130969999. Most of its long upper-band stretch, 2130969311 to 2130969366,
   * also appears in styleable40, styleable42 and styleable67, so an edit to that stretch in one
   * array is not reflected in the others.
   */
  public static int[] styleable39 = new int[] { 
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
      16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
      16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634, 2130968690, 
      2130968691, 2130968692, 2130968771, 2130968908, 2130968909, 2130969031, 2130969149, 2130969150, 2130969151, 2130969152, 
      2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 
      2130969164, 2130969165, 2130969166, 2130969167, 2130969200, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 
      2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 
      2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 
      2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 
      2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 
      2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 
      2130969369, 2130969374, 2130969522, 2130969523, 2130969572, 2130969582, 2130969591, 2130969614, 2130969615, 2130969616, 
      2130969974, 2130969976, 2130969978, 2130969999 };
  
  /**
   * Another empty array of length 0, distinct from styleable14; indexing it always throws and
   * iterating it does nothing.
   */
  public static int[] styleable4 = new int[0];
  
  /**
   * 115 entries, indexes 0 to 114: twenty-five lower-band values then ninety upper-band values,
   * ascending. Unlike styleable39 and styleable42, its upper band includes 2130969370 between
   * 2130969369 and 2130969374.
   */
  public static int[] styleable40 = new int[] { 
      16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 
      16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 
      16843701, 16843702, 16843840, 16844091, 16844092, 2130968690, 2130968691, 2130968692, 2130968771, 2130968810, 
      2130968811, 2130968812, 2130968813, 2130968814, 2130968905, 2130968908, 2130968909, 2130969149, 2130969150, 2130969151, 
      2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 
      2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969200, 2130969303, 2130969311, 2130969312, 2130969313, 
      2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 
      2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 
      2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 
      2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 
      2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 
      2130969365, 2130969366, 2130969369, 2130969370, 2130969374 };
  
  public static int[] styleable41 = new int[] { 2130968911, 2130969586 };
  
  /**
   * 124 entries, the same length as styleable39 but not the same contents: this array has 16843189
   * and 16843190 in its lower band and 2130969009 and 2130969762 in its upper band, while it lacks
   * 2130969329 and 2130969352, both present in styleable39.
   */
  public static int[] styleable42 = new int[] { 
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
      16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
      16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 
      2130968634, 2130968690, 2130968691, 2130968692, 2130968771, 2130968904, 2130968908, 2130968909, 2130969009, 2130969031, 
      2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 
      2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969200, 2130969311, 
      2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 
      2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 
      2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 
      2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 
      2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 
      2130969365, 2130969366, 2130969369, 2130969374, 2130969522, 2130969523, 2130969572, 2130969582, 2130969591, 2130969616, 
      2130969762, 2130969976, 2130969978 };
  
  public static int[] styleable43 = new int[] { 2130969294, 2130969772 };
  
  public static int[] styleable44 = new int[] { 16842931, 2130969306, 2130969307, 2130969308, 2130969357, 2130969367, 2130969368 };
  
  public static int[] styleable45 = new int[] { 
      2130968646, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 
      2130969470 };
  
  public static int[] styleable46 = new int[] { 
      2130968640, 2130968641, 2130968687, 2130968840, 2130969036, 2130969186, 2130969742, 2130969900 };
  
  /**
   * One entry, 2130969052, the value shared by many other arrays in this class; this array is
   * still a separate object.
   */
  public static int[] styleable47 = new int[] { 2130969052 };
  
  public static int[] styleable48 = new int[] { 2130968831, 2130969052, 2130969090, 2130969091, 2130969211, 2130969695, 2130969709 };
  
  public static int[] styleable49 = new int[] { 2130968693, 2130968694 };
  
  public static int[] styleable5 = new int[] { 
      2130968659, 2130968666, 2130968828, 2130969205, 2130969788, 2130969944 };
  
  public static int[] styleable50 = new int[] { 
      16842766, 2130968668, 2130968669, 2130968708, 2130969052, 2130969068, 2130969105, 2130969106, 2130969211, 2130969226, 
      2130969460, 2130969600, 2130969644, 2130969675, 2130969683, 2130969695, 2130969986 };
  
  public static int[] styleable51 = new int[] { 2130968693 };
  
  public static int[] styleable52 = new int[] { 2130969282, 2130969380 };
  
  public static int[] styleable53 = new int[] { 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176 };
  
  public static int[] styleable54 = new int[] { 
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969168, 2130969177, 2130969178, 2130969179, 2130969983 };
  
  public static int[] styleable55 = new int[] { 16843017, 16843264, 2130969182 };
  
  public static int[] styleable56 = new int[] { 16842755, 16842960, 16842961 };
  
  public static int[] styleable57 = new int[] { 16842755, 16842961 };
  
  public static int[] styleable58 = new int[] { 
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
      16844050, 16844051 };
  
  public static int[] styleable59 = new int[] { 16843173, 16844052 };
  
  public static int[] styleable6 = new int[] { 2130969079, 2130969255 };
  
  public static int[] styleable60 = new int[] { 
      2130968630, 2130968705, 2130968727, 2130968927, 2130968982, 2130969242, 2130969243, 2130969244, 2130969245, 2130969552, 
      2130969646, 2130969647, 2130969648, 2130970002 };
  
  public static int[] styleable61 = new int[] { 
      2130969405, 2130969406, 2130969407, 2130969554, 2130969556, 2130969557, 2130969559, 2130969561 };
  
  /**
   * Nineteen entries: twelve lower-band values, including the run 16843551 to 16843560, then seven
   * upper-band values ascending to 2130969978.
   */
  public static int[] styleable62 = new int[] { 
      16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
      16843770, 16843840, 2130968986, 2130969183, 2130969522, 2130969524, 2130969974, 2130969976, 2130969978 };
  
  /**
   * Twenty-one entries. Its first sixteen match those of styleable65 index for index, and the last
   * five differ by one position: here 2130970004 to 2130970008, there 2130970003 to 2130970007.
   * Index 16 therefore holds 2130970004 here and 2130970003 in styleable65.
   */
  public static int[] styleable63 = new int[] { 
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
      2130968986, 2130969183, 2130969522, 2130969524, 2130969976, 2130969978, 2130970004, 2130970005, 2130970006, 2130970007, 
      2130970008 };
  
  public static int[] styleable64 = new int[] { 
      2130968986, 2130969031, 2130969183, 2130969292, 2130969524, 2130969572, 2130969576, 2130969577, 2130969578, 2130969579, 
      2130969736, 2130969976 };
  
  /**
   * Twenty-one entries sharing indexes 0 to 15 with styleable63; its tail 2130970003 to 2130970007
   * starts one lower than the tail of styleable63.
   */
  public static int[] styleable65 = new int[] { 
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
      2130968986, 2130969183, 2130969522, 2130969524, 2130969976, 2130969978, 2130970003, 2130970004, 2130970005, 2130970006, 
      2130970007 };
  
  public static int[] styleable66 = new int[] { 
      2130969183, 2130969524, 2130969525, 2130969526, 2130969544, 2130969546, 2130969547, 2130969980, 2130969981, 2130969982, 
      2130969996, 2130969997, 2130969998 };
  
  /**
   * Seventy-six entries, indexes 0 to 75: nine lower-band values, then sixty-seven upper-band
   * values that follow the long 2130969311 to 2130969374 stretch also found in styleable39 and
   * styleable40, ending with 2130969459, 2130969464, 2130969471, 2130969475.
   */
  public static int[] styleable67 = new int[] { 
      16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968690, 
      2130968691, 2130968692, 2130968771, 2130968908, 2130968909, 2130969200, 2130969311, 2130969312, 2130969313, 2130969314, 
      2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 
      2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 
      2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 
      2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 
      2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 
      2130969369, 2130969374, 2130969459, 2130969464, 2130969471, 2130969475 };
  
  public static int[] styleable68 = new int[] { 
      16842927, 16842948, 16843046, 16843047, 16843048, 2130969015, 2130969020, 2130969465, 2130969693 };
  
  public static int[] styleable69 = new int[] { 16842931, 16842996, 16842997, 16843137 };
  
  public static int[] styleable7 = new int[] { 
      16842994, 2130968741, 2130968744, 2130969388, 2130969389, 2130969528, 2130969698, 2130969732 };
  
  public static int[] styleable70 = new int[] { 2130969247, 2130969251, 2130969970 };
  
  public static int[] styleable71 = new int[] { 16843436, 16843437 };
  
  public static int[] styleable72 = new int[] { 2130968661, 2130968662, 2130968663, 2130968664, 2130968668 };
  
  public static int[] styleable73 = new int[] { 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413 };
  
  public static int[] styleable74 = new int[] { 16843296, 16843916, 2130969044, 2130969728, 2130969729, 2130969730, 2130969731 };
  
  public static int[] styleable75 = new int[] { 
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968937, 2130969052, 
      2130969227, 2130969229, 2130969230, 2130969231, 2130969233, 2130969234, 2130969644, 2130969675, 2130969683, 2130969775, 
      2130969776, 2130969946 };
  
  public static int[] styleable76 = new int[] { 16842766, 2130968776, 2130969672, 2130969734 };
  
  /**
   * Eleven entries; its last value 2130970022 is the largest entry of any array in the class and
   * is below Integer.MAX_VALUE (2147483647), so every literal here fits in an int without
   * overflow.
   */
  public static int[] styleable77 = new int[] { 
      16843277, 2130968668, 2130968997, 2130968998, 2130968999, 2130969000, 2130969538, 2130969622, 2130970020, 2130970021, 
      2130970022 };
  
  public static int[] styleable78 = new int[] { 
      16843191, 16843192, 16843193, 16843194, 2130969263, 2130969275, 2130969276, 2130969283, 2130969284, 2130969289 };
  
  public static int[] styleable79 = new int[] { 
      16843237, 2130968754, 2130968778, 2130968780, 2130968781, 2130968782, 2130968783, 2130969644, 2130969675, 2130969683, 
      2130969766, 2130969775, 2130969776 };
  
  /**
   * Same six values as styleable124, in a separate array object, so a change to one does not
   * change the other.
   */
  public static int[] styleable8 = new int[] { 
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  
  public static int[] styleable80 = new int[] { 
      16843015, 2130968738, 2130968740, 2130968742, 2130968743, 2130968748, 2130968770, 2130968785, 2130969069, 2130969076, 
      2130969988 };
  
  public static int[] styleable81 = new int[] { 2130969767, 2130969768 };
  
  public static int[] styleable82 = new int[] { 2130969016, 2130969018, 2130969019, 2130969021, 2130969301 };
  
  public static int[] styleable83 = new int[] { 2130968748, 2130969988 };
  
  public static int[] styleable84 = new int[] { 2130969675, 2130969683 };
  
  public static int[] styleable85 = new int[] { 2130969904, 2130969905, 2130969906, 2130969907, 2130969965, 2130969966, 2130969967 };
  
  public static int[] styleable86 = new int[] { 16843958, 16844159, 2130969379 };
  
  public static int[] styleable87 = new int[] { 16842804, 16844159, 2130969379 };
  
  public static int[] styleable88 = new int[] { 2130968668, 2130968819, 2130969293 };
  
  public static int[] styleable89 = new int[] { 2130969401, 2130969403, 2130969532, 2130969785, 2130969931 };
  
  /**
   * Two entries, 16842960 and 16843161; the second is also the only entry of styleable125 and the
   * first entry of styleable10.
   */
  public static int[] styleable9 = new int[] { 16842960, 16843161 };
  
  public static int[] styleable90 = new int[] { 
      16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
  
  /**
   * Twenty-three entries, indexes 0 to 22: thirteen lower-band values, then ten upper-band values
   * ascending to 2130969954.
   */
  public static int[] styleable91 = new int[] { 
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
      16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968912, 2130969233, 2130969234, 
      2130969542, 2130969689, 2130969954 };
  
  public static int[] styleable92 = new int[] { 
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969599, 2130969778 };
  
  public static int[] styleable93 = new int[] { 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481 };
  
  public static int[] styleable94 = new int[] { 
      2130968631, 2130968634, 2130969031, 2130969521, 2130969523, 2130969572, 2130969614, 2130969615, 2130969616, 2130969976 };
  
  public static int[] styleable95 = new int[] { 2130969545, 2130969548 };
  
  public static int[] styleable96 = new int[] { 2130968638, 2130968983, 2130969303, 2130969482, 2130969522, 2130969696 };
  
  public static int[] styleable97 = new int[] { 2130969001, 2130969304 };
  
  public static int[] styleable98 = new int[] { 2130969831, 2130969832, 2130969833 };
  
  /**
   * Five entries: three lower-band values followed by 2130969404 and 2130969675. This is the last
   * field declared, so its initializer runs last in the static initialization of the class.
   */
  public static int[] styleable99 = new int[] { 16843093, 16843097, 16843173, 2130969404, 2130969675 };
}
