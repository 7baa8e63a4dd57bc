/*
 * Holds lookup data only: int fields with small non-negative values that read as zero-based
 * positions, and int arrays of large id values, with nothing in the code tying a given position
 * field to a given array. Read as an index, a position means something only against the array
 * whose layout it matches, and one number can name different slots in different arrays. The class
 * is abstract and declares no methods, so its only use is reading static fields. Java fills every
 * field at class initialisation, on first access, and all readers then share the same array
 * objects.
 */
package app.resources;

/**
 * Attribute index constants and styleable attribute id arrays.
 */
public abstract class ResourceIds {
    /**
     * The single-letter fields ID_A to ID_U hold 6 to 26 in alphabetical order, and ID_u to ID_z
     * further down hold 0 to 5, so between them every position from 0 to 26 has a constant; ID_Z,
     * at 0, is the one extra and repeats ID_u's value. If this run indexes one array, inserting an
     * element at position k there means every constant holding k or more must rise by one to keep
     * reading the same element.
     */
    public static int ID_A = 6;
    public static int ID_A3 = 4;
    /**
     * Equal values across fields are common: ID_A5, ID_A7, ID_B2 and ID_C0 all hold 0, as do many
     * others, and each field is independent of the rest. None of the fields is final, so Java does
     * not inline them into calling code as compile-time constants; a caller reads the field's
     * current value at run time, a change here takes effect without rebuilding those callers, and
     * any assignment made at run time is seen by every reader.
     */
    public static int ID_A5 = 0;
    public static int ID_A6 = 22;
    public static int ID_A7 = 0;
    /**
     * ID_a8 through ID_z8 hold 10 to 35, and ID_A8 through ID_Z8 continue with 36 to 61, one
     * unbroken run of 52 positions; ID_a9 through ID_j9 then resume at 64 and end at 73, so 62 and
     * 63 have no name. An array read with ID_j9 must hold at least 74 elements, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int ID_A8 = 36;
    public static int ID_B = 7;
    public static int ID_B2 = 0;
    public static int ID_B3 = 5;
    public static int ID_B6 = 23;
    /**
     * ID_B7 through ID_K7 count 1 to 10, then ID_L7 is 12 and ID_M7 is 14, leaving 11 and 13
     * unnamed in this group. A separate lowercase run, ID_a7 through ID_y7, counts 2 to 26 without
     * a break, ID_Q7 through ID_Z7 count 0 to 9, and ID_A7 and ID_O7 also hold 0, so the digit
     * suffix does not by itself mark one sequence.
     */
    public static int ID_B7 = 1;
    public static int ID_B8 = 37;
    public static int ID_C = 8;
    public static int ID_C0 = 0;
    public static int ID_C2 = 1;
    public static int ID_C3 = 6;
    public static int ID_C6 = 24;
    public static int ID_C7 = 2;
    public static int ID_C8 = 38;
    public static int ID_D = 9;
    public static int ID_D0 = 1;
    public static int ID_D2 = 2;
    public static int ID_D3 = 7;
    public static int ID_D7 = 3;
    public static int ID_D8 = 39;
    public static int ID_E = 10;
    public static int ID_E0 = 3;
    public static int ID_E2 = 3;
    /**
     * ID_A3 to ID_D3 run 4 to 7, and ID_E3 jumps to 11 with ID_F3 at 12, so 8, 9 and 10 have no
     * name here. A gap does not change what is read: a position picks whatever element sits in
     * that slot, so counting elements to find one must include the unnamed slots.
     */
    public static int ID_E3 = 11;
    public static int ID_E5 = 0;
    public static int ID_E7 = 4;
    public static int ID_E8 = 40;
    public static int ID_F = 11;
    public static int ID_F0 = 4;
    public static int ID_F2 = 4;
    public static int ID_F3 = 12;
    public static int ID_F5 = 1;
    /**
     * ID_C6 ends a run at 24, and ID_F6 restarts at 0, counting up to ID_O6 at 9; later, ID_f6
     * holds 0 and ID_g6 through ID_z6 run 2 to 21, with 1 missing. Because runs restart, the value
     * and not the name decides the slot, and two fields sharing a suffix can hold the same number.
     */
    public static int ID_F6 = 0;
    public static int ID_F7 = 5;
    public static int ID_F8 = 41;
    public static int ID_G = 12;
    public static int ID_G0 = 5;
    public static int ID_G2 = 5;
    /**
     * ID_G4 through ID_Z4 form an unbroken run from 1 to 20, with no uppercase field holding 0;
     * the small lowercase groups ID_b4 and ID_c4, ID_f4 to ID_h4, ID_j4 to ID_l4 and ID_o4 to
     * ID_s4 each restart at 0.
     */
    public static int ID_G4 = 1;
    public static int ID_G5 = 2;
    public static int ID_G6 = 1;
    public static int ID_G7 = 6;
    public static int ID_G8 = 42;
    public static int ID_H = 13;
    public static int ID_H0 = 6;
    public static int ID_H2 = 6;
    /**
     * ID_H3 to ID_L3 count 0 to 4 and ID_M3 holds 6, so position 5 has no name in this run, which
     * then climbs to ID_Q3 at 10.
     */
    public static int ID_H3 = 0;
    public static int ID_H4 = 2;
    public static int ID_H5 = 3;
    public static int ID_H6 = 2;
    public static int ID_H7 = 7;
    public static int ID_H8 = 43;
    public static int ID_I = 14;
    public static int ID_I0 = 7;
    public static int ID_I2 = 7;
    public static int ID_I3 = 1;
    public static int ID_I4 = 3;
    public static int ID_I5 = 4;
    public static int ID_I6 = 3;
    public static int ID_I7 = 8;
    public static int ID_I8 = 44;
    public static int ID_J = 15;
    public static int ID_J0 = 8;
    public static int ID_J2 = 8;
    public static int ID_J3 = 2;
    public static int ID_J4 = 4;
    public static int ID_J5 = 5;
    public static int ID_J6 = 4;
    public static int ID_J7 = 9;
    public static int ID_J8 = 45;
    public static int ID_K = 16;
    public static int ID_K0 = 9;
    public static int ID_K2 = 9;
    public static int ID_K3 = 3;
    public static int ID_K4 = 5;
    public static int ID_K5 = 6;
    public static int ID_K6 = 5;
    public static int ID_K7 = 10;
    public static int ID_K8 = 46;
    public static int ID_L = 17;
    public static int ID_L0 = 10;
    public static int ID_L2 = 10;
    public static int ID_L3 = 4;
    public static int ID_L4 = 6;
    public static int ID_L5 = 7;
    public static int ID_L6 = 6;
    public static int ID_L7 = 12;
    public static int ID_L8 = 47;
    public static int ID_M = 18;
    public static int ID_M0 = 11;
    public static int ID_M2 = 11;
    public static int ID_M3 = 6;
    public static int ID_M4 = 7;
    public static int ID_M5 = 8;
    public static int ID_M6 = 7;
    public static int ID_M7 = 14;
    public static int ID_M8 = 48;
    public static int ID_N = 19;
    public static int ID_N0 = 12;
    public static int ID_N2 = 12;
    public static int ID_N3 = 7;
    public static int ID_N4 = 8;
    public static int ID_N5 = 9;
    public static int ID_N6 = 8;
    public static int ID_N8 = 49;
    public static int ID_O = 20;
    public static int ID_O0 = 13;
    /**
     * ID_O1 and ID_P1 hold 0 and 1, the first of several short groups with suffix 1 that start at
     * 0 (ID_S1, ID_X1 to ID_Z1, ID_t1 and ID_u1, ID_w1 to ID_y1), while ID_a1 to ID_p1 sit much
     * higher, at 25 to 41.
     */
    public static int ID_O1 = 0;
    public static int ID_O2 = 13;
    public static int ID_O3 = 8;
    public static int ID_O4 = 9;
    public static int ID_O6 = 9;
    public static int ID_O7 = 0;
    public static int ID_O8 = 50;
    public static int ID_P = 21;
    public static int ID_P0 = 14;
    public static int ID_P1 = 1;
    public static int ID_P2 = 14;
    public static int ID_P3 = 9;
    public static int ID_P4 = 10;
    /**
     * ID_P5 through ID_V5 count 0 to 6, then ID_W5 jumps to 9 and ID_X5 to 10, leaving 7 and 8
     * unnamed; ID_Z5 at 2 and ID_t5 and ID_y5 at 0 stand apart from this run.
     */
    public static int ID_P5 = 0;
    public static int ID_P8 = 51;
    public static int ID_Q = 22;
    public static int ID_Q0 = 15;
    public static int ID_Q2 = 15;
    public static int ID_Q3 = 10;
    public static int ID_Q4 = 11;
    public static int ID_Q5 = 1;
    public static int ID_Q7 = 0;
    public static int ID_Q8 = 52;
    public static int ID_R = 23;
    public static int ID_R0 = 16;
    public static int ID_R2 = 16;
    public static int ID_R4 = 12;
    public static int ID_R5 = 2;
    public static int ID_R7 = 1;
    public static int ID_R8 = 53;
    public static int ID_S = 24;
    public static int ID_S0 = 17;
    public static int ID_S1 = 0;
    /**
     * ID_B2 through ID_R2 count 0 to 16, and ID_S2 jumps to 19, continuing to ID_U2 at 21, so 17
     * and 18 are skipped. ID_W2 to ID_Z2 and ID_t2 to ID_z2 restart at 0 and reach 3 and 6.
     */
    public static int ID_S2 = 19;
    public static int ID_S4 = 13;
    public static int ID_S5 = 3;
    public static int ID_S7 = 2;
    public static int ID_S8 = 54;
    public static int ID_T = 25;
    public static int ID_T0 = 18;
    public static int ID_T2 = 20;
    public static int ID_T3 = 0;
    public static int ID_T4 = 14;
    public static int ID_T5 = 4;
    public static int ID_T7 = 3;
    public static int ID_T8 = 55;
    public static int ID_U = 26;
    public static int ID_U0 = 19;
    public static int ID_U2 = 21;
    public static int ID_U3 = 1;
    public static int ID_U4 = 15;
    public static int ID_U5 = 5;
    public static int ID_U7 = 4;
    public static int ID_U8 = 56;
    public static int ID_v = 1;
    public static int ID_V0 = 20;
    public static int ID_V3 = 2;
    public static int ID_V4 = 16;
    public static int ID_V5 = 6;
    public static int ID_V7 = 5;
    public static int ID_V8 = 57;
    public static int ID_w = 2;
    public static int ID_W0 = 21;
    public static int ID_W2 = 0;
    public static int ID_W3 = 3;
    public static int ID_W4 = 17;
    public static int ID_W5 = 9;
    public static int ID_W7 = 6;
    public static int ID_W8 = 58;
    public static int ID_x = 3;
    public static int ID_X0 = 22;
    public static int ID_X1 = 0;
    public static int ID_X2 = 1;
    public static int ID_X4 = 18;
    public static int ID_X5 = 10;
    public static int ID_X7 = 7;
    public static int ID_X8 = 59;
    public static int ID_y = 4;
    public static int ID_Y0 = 23;
    public static int ID_Y1 = 1;
    public static int ID_Y2 = 2;
    public static int ID_Y3 = 0;
    public static int ID_Y4 = 19;
    public static int ID_Y6 = 0;
    public static int ID_Y7 = 8;
    public static int ID_Y8 = 60;
    public static int ID_Z = 0;
    public static int ID_Z0 = 24;
    public static int ID_Z1 = 2;
    public static int ID_Z2 = 3;
    public static int ID_Z3 = 1;
    public static int ID_Z4 = 20;
    public static int ID_Z5 = 2;
    public static int ID_Z6 = 1;
    public static int ID_Z7 = 9;
    public static int ID_Z8 = 61;
    /**
     * ID_a0 through ID_u0 count 1 to 21 and ID_v0 jumps to 23, so 22 has no lowercase name; the
     * uppercase group holds 0 and 1 at ID_C0 and ID_D0 and then 3 to 24 from ID_E0 to ID_Z0,
     * skipping 2. ID_z0 holds 3 and follows neither run. Where the groups overlap, for example
     * ID_a0 and ID_D0 both at 1, the two fields are interchangeable as numbers.
     */
    public static int ID_a0 = 1;
    public static int ID_a1 = 25;
    /**
     * ID_a5 through ID_h5 count 21 to 28, then ID_i5 resumes at 31 and ID_m5 ends at 35, so 29 and
     * 30 are unnamed. An array read with ID_m5 needs at least 36 elements.
     */
    public static int ID_a5 = 21;
    public static int ID_a6 = 3;
    public static int ID_a7 = 2;
    public static int ID_a8 = 10;
    public static int ID_a9 = 64;
    public static int ID_b0 = 2;
    public static int ID_b1 = 26;
    public static int ID_b3 = 1;
    public static int ID_b4 = 0;
    public static int ID_b5 = 22;
    public static int ID_b6 = 4;
    public static int ID_b7 = 3;
    public static int ID_b8 = 11;
    public static int ID_b9 = 65;
    public static int ID_c0 = 3;
    public static int ID_c1 = 27;
    public static int ID_c3 = 2;
    public static int ID_c4 = 1;
    public static int ID_c5 = 23;
    public static int ID_c6 = 5;
    public static int ID_c7 = 4;
    public static int ID_c8 = 12;
    public static int ID_c9 = 66;
    public static int ID_d0 = 4;
    public static int ID_d1 = 28;
    public static int ID_d3 = 3;
    public static int ID_d5 = 24;
    public static int ID_d6 = 6;
    public static int ID_d7 = 5;
    public static int ID_d8 = 13;
    public static int ID_d9 = 67;
    public static int ID_e0 = 5;
    public static int ID_e1 = 29;
    public static int ID_e3 = 4;
    public static int ID_e5 = 25;
    public static int ID_e7 = 6;
    public static int ID_e8 = 14;
    public static int ID_e9 = 68;
    public static int ID_f0 = 6;
    public static int ID_f1 = 30;
    public static int ID_f3 = 5;
    public static int ID_f4 = 0;
    public static int ID_f5 = 26;
    public static int ID_f6 = 0;
    public static int ID_f7 = 7;
    public static int ID_f8 = 15;
    public static int ID_f9 = 69;
    public static int ID_g0 = 7;
    public static int ID_g1 = 31;
    public static int ID_g3 = 7;
    public static int ID_g4 = 1;
    public static int ID_g5 = 27;
    public static int ID_g6 = 2;
    public static int ID_g7 = 8;
    public static int ID_g8 = 16;
    public static int ID_g9 = 70;
    public static int ID_h0 = 8;
    public static int ID_h1 = 32;
    public static int ID_h3 = 8;
    public static int ID_h4 = 2;
    public static int ID_h5 = 28;
    public static int ID_h6 = 3;
    public static int ID_h7 = 9;
    public static int ID_h8 = 17;
    public static int ID_h9 = 71;
    public static int ID_i0 = 9;
    public static int ID_i1 = 33;
    public static int ID_i3 = 9;
    public static int ID_i5 = 31;
    public static int ID_i6 = 4;
    public static int ID_i7 = 10;
    public static int ID_i8 = 18;
    public static int ID_i9 = 72;
    public static int ID_j0 = 10;
    public static int ID_j1 = 34;
    public static int ID_j3 = 10;
    public static int ID_j4 = 0;
    public static int ID_j5 = 32;
    public static int ID_j6 = 5;
    public static int ID_j7 = 11;
    public static int ID_j8 = 19;
    public static int ID_j9 = 73;
    public static int ID_k0 = 11;
    public static int ID_k1 = 35;
    public static int ID_k4 = 1;
    public static int ID_k5 = 33;
    public static int ID_k6 = 6;
    public static int ID_k7 = 12;
    public static int ID_k8 = 20;
    public static int ID_l0 = 12;
    public static int ID_l1 = 36;
    public static int ID_l3 = 0;
    public static int ID_l4 = 2;
    public static int ID_l5 = 34;
    public static int ID_l6 = 7;
    public static int ID_l7 = 13;
    public static int ID_l8 = 21;
    /**
     * ID_l9 to ID_n9 hold 0 to 2 and ID_q9 to ID_x9 hold 0 to 7, two short runs that restart at 0
     * beside the 64 to 73 run of ID_a9 to ID_j9, so the suffix does not tell which range a field
     * belongs to.
     */
    public static int ID_l9 = 0;
    public static int ID_m0 = 13;
    public static int ID_m1 = 37;
    public static int ID_m3 = 1;
    public static int ID_m5 = 35;
    public static int ID_m6 = 8;
    public static int ID_m7 = 14;
    public static int ID_m8 = 22;
    public static int ID_m9 = 1;
    public static int ID_n0 = 14;
    /**
     * ID_m1 holds 37 and ID_n1 jumps to 39, so 38 is unnamed in the ID_a1 to ID_p1 run that spans
     * 25 to 41.
     */
    public static int ID_n1 = 39;
    public static int ID_n3 = 2;
    public static int ID_n6 = 9;
    public static int ID_n7 = 15;
    public static int ID_n8 = 23;
    public static int ID_n9 = 2;
    public static int ID_o0 = 15;
    public static int ID_o1 = 40;
    public static int ID_o3 = 3;
    public static int ID_o4 = 0;
    public static int ID_o6 = 10;
    public static int ID_o7 = 16;
    public static int ID_o8 = 24;
    public static int ID_p0 = 16;
    public static int ID_p1 = 41;
    public static int ID_p3 = 4;
    public static int ID_p4 = 1;
    public static int ID_p6 = 11;
    public static int ID_p7 = 17;
    public static int ID_p8 = 25;
    public static int ID_q0 = 17;
    public static int ID_q3 = 5;
    public static int ID_q4 = 2;
    public static int ID_q6 = 12;
    public static int ID_q7 = 18;
    public static int ID_q8 = 26;
    public static int ID_q9 = 0;
    public static int ID_r0 = 18;
    public static int ID_r3 = 6;
    public static int ID_r4 = 3;
    public static int ID_r6 = 13;
    public static int ID_r7 = 19;
    public static int ID_r8 = 27;
    public static int ID_r9 = 1;
    public static int ID_s0 = 19;
    public static int ID_s3 = 7;
    public static int ID_s4 = 4;
    public static int ID_s6 = 14;
    public static int ID_s7 = 20;
    public static int ID_s8 = 28;
    public static int ID_s9 = 2;
    public static int ID_t0 = 20;
    public static int ID_t1 = 0;
    public static int ID_t2 = 0;
    public static int ID_t3 = 8;
    public static int ID_t5 = 0;
    public static int ID_t6 = 15;
    public static int ID_t7 = 21;
    public static int ID_t8 = 29;
    public static int ID_t9 = 3;
    public static int ID_u = 0;
    public static int ID_u0 = 21;
    public static int ID_u1 = 1;
    public static int ID_u2 = 1;
    public static int ID_u3 = 9;
    public static int ID_u6 = 16;
    public static int ID_u7 = 22;
    public static int ID_u8 = 30;
    public static int ID_u9 = 4;
    public static int ID_v0 = 23;
    public static int ID_v2 = 2;
    public static int ID_v6 = 17;
    public static int ID_v7 = 23;
    public static int ID_v8 = 31;
    public static int ID_v9 = 5;
    public static int ID_w1 = 0;
    public static int ID_w2 = 3;
    public static int ID_w3 = 0;
    public static int ID_w6 = 18;
    public static int ID_w7 = 24;
    public static int ID_w8 = 32;
    public static int ID_w9 = 6;
    public static int ID_x1 = 1;
    public static int ID_x2 = 4;
    public static int ID_x3 = 1;
    public static int ID_x6 = 19;
    public static int ID_x7 = 25;
    public static int ID_x8 = 33;
    public static int ID_x9 = 7;
    public static int ID_y1 = 2;
    public static int ID_y2 = 5;
    public static int ID_y3 = 2;
    public static int ID_y5 = 0;
    public static int ID_y6 = 20;
    public static int ID_y7 = 26;
    public static int ID_y8 = 34;
    public static int ID_z = 5;
    public static int ID_z0 = 3;
    public static int ID_z2 = 6;
    public static int ID_z3 = 3;
    public static int ID_z6 = 21;
    public static int ID_z8 = 35;
    /**
     * Holds 29 ids, so its valid positions run 0 to 28. Position 12 holds 2130969018, which also
     * sits at position 0 of STYLEABLE_L1 and position 1 of STYLEABLE_M1, so an id has no fixed
     * slot across arrays. Positions 3 to 8 hold 2130968911 to 2130968916, the same six values
     * found at positions 5 to 10 of STYLEABLE_o9. The values rise from left to right, and moving
     * any of them shifts the positions of those after it.
     */
    public static int[] STYLEABLE_a = {2130968655, 2130968662, 2130968663, 2130968911, 2130968912, 2130968913, 2130968914,
            2130968915, 2130968916, 2130968957, 2130968982, 2130968983, 2130969018, 2130969156, 2130969164, 2130969171,
            2130969172, 2130969176, 2130969193, 2130969216, 2130969354, 2130969506, 2130969564, 2130969573, 2130969574,
            2130969730, 2130969734, 2130969871, 2130969885};
    /**
     * A one-element array, so only position 0 is valid and an index of 1 throws
     * ArrayIndexOutOfBoundsException. Its single value, 16842931, also opens STYLEABLE_n2,
     * STYLEABLE_I1 and STYLEABLE_F4, each a separate array object.
     */
    public static int[] STYLEABLE_b = {16842931};
    /**
     * Its one value, 16843071, also opens STYLEABLE_y0 and sits at position 11 of STYLEABLE_D1,
     * after eleven smaller values there.
     */
    public static int[] STYLEABLE_c = {16843071};
    /**
     * Zero length, so it carries no ids: a loop over it runs zero times, and reading any position,
     * including 0, throws ArrayIndexOutOfBoundsException.
     */
    public static int[] STYLEABLE_d = new int[0];
    /**
     * Six ids, positions 0 to 5; reading position 5 yields its last element, 2130969885. The
     * two-element STYLEABLE_f beside it accepts only 0 and 1, so the same position 5 that works
     * here throws there. Its first two values, 2130968655 and 2130968662, also open STYLEABLE_a.
     */
    public static int[] STYLEABLE_e = {2130968655, 2130968662, 2130968827, 2130969156, 2130969734, 2130969885};
    public static int[] STYLEABLE_f = {2130969047, 2130969199};
    public static int[] STYLEABLE_g = {16842994, 2130968743, 2130968746, 2130969342, 2130969343, 2130969501, 2130969668,
            2130969676};
    /**
     * Its six values match STYLEABLE_R6 element for element, but the two initialisers create two
     * distinct array objects, so == between them is false while Arrays.equals reports them equal,
     * and a write to an element of this array is not seen through STYLEABLE_R6.
     */
    public static int[] STYLEABLE_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its second value, 16843161, is the whole of STYLEABLE_S6 and the first element of
     * STYLEABLE_j, so that id sits at position 1 here and at position 0 in both of those.
     */
    public static int[] STYLEABLE_i = {16842960, 16843161};
    public static int[] STYLEABLE_j = {16843161, 16843849, 16843850, 16843851};
    public static int[] STYLEABLE_k = {16842964, 16843919, 16844096, 2130969018, 2130969048, 2130969331, 2130969332, 2130969333,
            2130969720};
    public static int[] STYLEABLE_l = {2130969711, 2130969712, 2130969716, 2130969717};
    public static int[] STYLEABLE_m = {2130969326, 2130969327, 2130969328};
    /**
     * A second zero-length array, separate from STYLEABLE_d; its length is 0, so a length check
     * before indexing skips it, and indexing it at 0 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] STYLEABLE_n = new int[0];
    public static int[] STYLEABLE_o = {16843033, 2130969698, 2130969868, 2130969869};
    public static int[] STYLEABLE_p = {16843074, 2130969859, 2130969860, 2130969861};
    /**
     * Opens with 16842804, the same first value as STYLEABLE_r, STYLEABLE_B0, STYLEABLE_B5,
     * STYLEABLE_C5, STYLEABLE_i4, STYLEABLE_k9 and STYLEABLE_p9; at position 1 each of these holds
     * a different id, so only the first slot agrees across them.
     */
    public static int[] STYLEABLE_q = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] STYLEABLE_r = {16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130968998,
            2130968999, 2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969022, 2130969082,
            2130969122, 2130969131, 2130969245, 2130969335, 2130969777, 2130969832};
    /**
     * After two smaller values, ids climb nearly one by one from 2130968579, but 2130968592 and
     * 2130968595 are absent, so a position cannot be found by subtracting the first id: 2130968591
     * sits at position 14, yet 2130968593 sits at 15, not 16. Its largest value, 2130969963, lies
     * 16513684 below Integer.MAX_VALUE, 2147483647, so each literal fits in an int as written.
     */
    public static int[] STYLEABLE_s = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968618,
            2130968621, 2130968622, 2130968623, 2130968624, 2130968646, 2130968716, 2130968735, 2130968736, 2130968737,
            2130968738, 2130968739, 2130968747, 2130968748, 2130968774, 2130968785, 2130968840, 2130968841, 2130968842,
            2130968844, 2130968845, 2130968846, 2130968847, 2130968872, 2130968874, 2130968895, 2130968926, 2130968979,
            2130968980, 2130968981, 2130968988, 2130968993, 2130969011, 2130969012, 2130969015, 2130969016, 2130969017,
            2130969171, 2130969187, 2130969338, 2130969339, 2130969340, 2130969341, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969535, 2130969536, 2130969537,
            2130969563, 2130969565, 2130969581, 2130969583, 2130969584, 2130969585, 2130969611, 2130969614, 2130969615,
            2130969616, 2130969686, 2130969687, 2130969741, 2130969800, 2130969802, 2130969803, 2130969804, 2130969806,
            2130969807, 2130969808, 2130969809, 2130969820, 2130969821, 2130969888, 2130969889, 2130969891, 2130969892,
            2130969940, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
            2130969962, 2130969963};
    /**
     * Every value here is from the larger range, starting 2130968644 and 2130968656, then
     * 2130968666 onward with 2130968671 absent, so 2130968672 sits at position 7 rather than the 8
     * that counting from 2130968666 would give.
     */
    public static int[] STYLEABLE_t = {2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
            2130968681, 2130968682, 2130969173, 2130969174, 2130969244, 2130969430, 2130969435, 2130969513, 2130969515,
            2130969938, 2130969939};
    public static int[] STYLEABLE_V = {16843065, 2130969161, 2130969194, 2130969445, 2130969658, 2130969660, 2130969900,
            2130969903, 2130969908};
    public static int[] STYLEABLE_W = {2130968620, 2130968664, 2130969018, 2130969066, 2130969067, 2130969068, 2130969069,
            2130969070, 2130969071, 2130969072, 2130969165, 2130969440, 2130969505, 2130969526, 2130969528, 2130969529,
            2130969595};
    public static int[] STYLEABLE_X = {16843072, 2130968901, 2130969210, 2130969625, 2130969633};
    /**
     * Its first five values match STYLEABLE_Y5 exactly: 16843039, 16843040, 16843840, 2130968664
     * and 2130968698. At position 5 they part, 2130968699 here and 2130968928 there, and positions
     * 6 and 7 differ too, so one position constant reads the same id in both only for 0 to 4.
     */
    public static int[] STYLEABLE_Y = {16843039, 16843040, 16843840, 2130968664, 2130968698, 2130968699, 2130968700, 2130968701,
            2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969138, 2130969377, 2130969378, 2130969379,
            2130969526, 2130969528, 2130969529, 2130969533, 2130969625, 2130969633, 2130969657};
    public static int[] STYLEABLE_w0 = {2130968627};
    public static int[] STYLEABLE_x0 = {2130969580, 2130969656};
    public static int[] STYLEABLE_y0 = {16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756,
            2130968757, 2130968917, 2130968918, 2130968920, 2130968921, 2130968923};
    public static int[] STYLEABLE_A0 = {16843016, 2130968771, 2130968772, 2130968773};
    public static int[] STYLEABLE_B0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968777,
            2130968778, 2130968782, 2130968783, 2130968786, 2130968787, 2130968788, 2130968790, 2130968791, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968801, 2130968802, 2130968803, 2130968805, 2130968820,
            2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130969034, 2130969162, 2130969177,
            2130969181, 2130969598, 2130969625, 2130969633, 2130969665, 2130969822, 2130969837};
    public static int[] STYLEABLE_q1 = {2130968776, 2130968797, 2130968798, 2130968799, 2130969617, 2130969677, 2130969678};
    public static int[] STYLEABLE_r1 = {2130969195, 2130969197, 2130969198};
    public static int[] STYLEABLE_s1 = {2130968816, 2130968819};
    public static int[] STYLEABLE_v1 = {2130968817, 2130969408, 2130969619};
    public static int[] STYLEABLE_z1 = {2130968831, 2130968832, 2130968833, 2130968924, 2130969050, 2130969051, 2130969052,
            2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969065, 2130969133, 2130969434, 2130969605,
            2130969607, 2130969721, 2130969871, 2130969873, 2130969874, 2130969881, 2130969884, 2130969887};
    public static int[] STYLEABLE_A1 = {2130969256, 2130969257};
    public static int[] STYLEABLE_B1 = {16843173, 16843551, 16844359, 2130968628, 2130969240};
    public static int[] STYLEABLE_C1 = {16843015, 2130968740, 2130968749, 2130968750};
    /**
     * One of four long arrays, with STYLEABLE_E1, STYLEABLE_G1 and STYLEABLE_l2, that all open
     * with 16842948 and share a long stretch from 2130969258 on. The stretches differ: this array
     * holds 2130969276 and 2130969299 while STYLEABLE_G1 lacks both, so 2130969277 is 19 slots
     * after 2130969258 here but 18 slots after it there, and a position taken from one cannot be
     * reused for the other.
     */
    public static int[] STYLEABLE_D1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635,
            2130968693, 2130968694, 2130968695, 2130968770, 2130968906, 2130968907, 2130968997, 2130969102, 2130969103,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969152, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969305, 2130969306, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969319, 2130969330, 2130969495, 2130969496, 2130969543, 2130969550, 2130969556, 2130969575, 2130969576,
            2130969577, 2130969911, 2130969913, 2130969915, 2130969945};
    /**
     * Shares its opening 16842948 with STYLEABLE_D1, but then lists 16842965 to 16842969, which
     * that array lacks, and among the four long arrays it alone holds 2130969249 and 2130969324;
     * this shifts the offsets of the shared ids relative to the other three.
     */
    public static int[] STYLEABLE_E1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695, 2130968770,
            2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968903, 2130968906, 2130968907, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969152,
            2130969249, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969305, 2130969306, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969319, 2130969324, 2130969330};
    public static int[] STYLEABLE_F1 = {2130968909, 2130969555};
    /**
     * Holds 16843189 and 16843190 right after 16843072, which STYLEABLE_D1 does not, so by
     * position 13 the two arrays already disagree: 16843189 here, 16843551 there.
     */
    public static int[] STYLEABLE_G1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968632, 2130968635, 2130968693, 2130968694, 2130968695, 2130968770, 2130968902, 2130968906, 2130968907,
            2130968977, 2130968997, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118,
            2130969119, 2130969120, 2130969152, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969305, 2130969306, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969319, 2130969330, 2130969495, 2130969496, 2130969543, 2130969550, 2130969556,
            2130969577, 2130969709, 2130969913, 2130969915};
    public static int[] STYLEABLE_H1 = {2130969239, 2130969719};
    public static int[] STYLEABLE_I1 = {16842931, 2130969253, 2130969254, 2130969255, 2130969304, 2130969317, 2130969318};
    public static int[] STYLEABLE_J1 = {2130968643, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
            2130968958, 2130968959, 2130968960, 2130969442};
    public static int[] STYLEABLE_K1 = {2130968641, 2130968642, 2130968692, 2130968839, 2130969002, 2130969137, 2130969685,
            2130969843};
    /**
     * One element, 2130969018, the id found at position 12 of STYLEABLE_a; here only position 0 is
     * valid.
     */
    public static int[] STYLEABLE_L1 = {2130969018};
    public static int[] STYLEABLE_M1 = {2130968830, 2130969018, 2130969058, 2130969059, 2130969162, 2130969665, 2130969669};
    public static int[] STYLEABLE_N1 = {2130968696, 2130968697};
    public static int[] STYLEABLE_Q1 = {16842766, 2130968664, 2130968665, 2130968715, 2130969018, 2130969034, 2130969073,
            2130969074, 2130969162, 2130969175, 2130969432, 2130969571, 2130969598, 2130969625, 2130969633, 2130969665,
            2130969923};
    /**
     * Its one value, 2130968696, matches position 0 of STYLEABLE_N1, which adds 2130968697 at
     * position 1; reading position 1 here throws, while the same read on STYLEABLE_N1 succeeds.
     */
    public static int[] STYLEABLE_R1 = {2130968696};
    public static int[] STYLEABLE_T1 = {2130969227, 2130969336};
    public static int[] STYLEABLE_U1 = {2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129};
    public static int[] STYLEABLE_V1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969121, 2130969130, 2130969131,
            2130969132, 2130969920};
    public static int[] STYLEABLE_W1 = {16843017, 16843264, 2130969135};
    /**
     * STYLEABLE_b2 below drops the middle value 16842960, so position 1 reads 16842960 here but
     * 16842961 there, and position 2 exists only here.
     */
    public static int[] STYLEABLE_a2 = {16842755, 16842960, 16842961};
    public static int[] STYLEABLE_b2 = {16842755, 16842961};
    public static int[] STYLEABLE_c2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] STYLEABLE_d2 = {16843173, 16844052};
    public static int[] STYLEABLE_e2 = {2130968630, 2130968708, 2130968734, 2130968925, 2130968946, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969524, 2130969600, 2130969601, 2130969603, 2130969947};
    public static int[] STYLEABLE_f2 = {2130969377, 2130969378, 2130969379, 2130969526, 2130969528, 2130969529, 2130969531,
            2130969533};
    public static int[] STYLEABLE_g2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968950, 2130969136, 2130969495, 2130969497, 2130969911, 2130969913,
            2130969915};
    /**
     * Matches STYLEABLE_j2 for positions 0 to 15, both of length 21, then diverges: position 16
     * holds 2130969949 here and 2130969948 there, and every later id sits one slot earlier in this
     * array than in that one, e.g. 2130969952 at 19 here and 20 there.
     */
    public static int[] STYLEABLE_h2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968950, 2130969136, 2130969495, 2130969497, 2130969913, 2130969915, 2130969949, 2130969950,
            2130969951, 2130969952, 2130969953};
    public static int[] STYLEABLE_i2 = {2130968950, 2130968997, 2130969136, 2130969237, 2130969497, 2130969543, 2130969545,
            2130969546, 2130969547, 2130969548, 2130969679, 2130969913};
    public static int[] STYLEABLE_j2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968950, 2130969136, 2130969495, 2130969497, 2130969913, 2130969915, 2130969948, 2130969949,
            2130969950, 2130969951, 2130969952};
    public static int[] STYLEABLE_k2 = {2130969136, 2130969497, 2130969498, 2130969499, 2130969516, 2130969518, 2130969519,
            2130969917, 2130969918, 2130969919, 2130969942, 2130969943, 2130969944};
    /**
     * Ends with 2130969431, 2130969437, 2130969444 and 2130969448, values that appear in none of
     * STYLEABLE_D1, STYLEABLE_E1 or STYLEABLE_G1, so its tail positions have no counterpart in
     * those arrays.
     */
    public static int[] STYLEABLE_l2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968693, 2130968694, 2130968695, 2130968770, 2130968906, 2130968907, 2130969152, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969293, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969319, 2130969330,
            2130969431, 2130969437, 2130969444, 2130969448};
    public static int[] STYLEABLE_m2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968983, 2130968991, 2130969438,
            2130969664};
    public static int[] STYLEABLE_n2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_o2 = {2130969192, 2130969196};
    public static int[] STYLEABLE_p2 = {16843436, 16843437};
    public static int[] STYLEABLE_q2 = {2130968657, 2130968658, 2130968659, 2130968660, 2130968664};
    public static int[] STYLEABLE_r2 = {2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385};
    public static int[] STYLEABLE_s2 = {16843296, 16843916, 2130969010, 2130969672, 2130969673, 2130969674, 2130969675};
    public static int[] STYLEABLE_A2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665,
            2130968934, 2130969018, 2130969176, 2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969598,
            2130969625, 2130969633, 2130969722, 2130969723, 2130969886};
    public static int[] STYLEABLE_V2 = {16842766, 2130968775, 2130969617, 2130969678};
    public static int[] STYLEABLE_a3 = {16843277, 2130968664, 2130968963, 2130968964, 2130968965, 2130968966, 2130969511,
            2130969582, 2130969964, 2130969965, 2130969966};
    public static int[] STYLEABLE_k3 = {16843191, 16843192, 16843193, 16843194, 2130969208, 2130969220, 2130969221, 2130969228,
            2130969229, 2130969234};
    public static int[] STYLEABLE_v3 = {16843237, 2130968754, 2130968777, 2130968779, 2130968780, 2130968781, 2130968782,
            2130969598, 2130969625, 2130969633, 2130969713, 2130969722, 2130969723};
    public static int[] STYLEABLE_G3 = {16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968749, 2130968769,
            2130968784, 2130969036, 2130969043, 2130969925};
    public static int[] STYLEABLE_R3 = {2130969714, 2130969715};
    public static int[] STYLEABLE_S3 = {2130968984, 2130968989, 2130968990, 2130968992, 2130969246};
    /**
     * 2130969925 sits at position 1 here, at position 0 of STYLEABLE_V6 and at position 10, the
     * last, of STYLEABLE_G3, three different slots for one id.
     */
    public static int[] STYLEABLE_X3 = {2130968749, 2130969925};
    /**
     * The pair 2130969625 and 2130969633 recurs in the same order in many other arrays, such as
     * STYLEABLE_X at positions 3 and 4 and STYLEABLE_Y5 at positions 6 and 7.
     */
    public static int[] STYLEABLE_a4 = {2130969625, 2130969633};
    public static int[] STYLEABLE_d4 = {2130969846, 2130969847, 2130969848, 2130969849, 2130969904, 2130969905, 2130969906};
    /**
     * Differs from STYLEABLE_i4 only at position 0, 16843958 here and 16842804 there; positions 1
     * and 2 hold the same two ids in both.
     */
    public static int[] STYLEABLE_e4 = {16843958, 16844159, 2130969335};
    public static int[] STYLEABLE_i4 = {16842804, 16844159, 2130969335};
    public static int[] STYLEABLE_m4 = {2130968664, 2130968818, 2130969238};
    public static int[] STYLEABLE_n4 = {2130969355, 2130969357, 2130969505, 2130969731, 2130969872};
    public static int[] STYLEABLE_t4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_u4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968613, 2130968615, 2130968629, 2130968910,
            2130969182, 2130969183, 2130969514, 2130969659, 2130969894};
    public static int[] STYLEABLE_v4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969570,
            2130969724};
    public static int[] STYLEABLE_w4 = {2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454};
    public static int[] STYLEABLE_x4 = {2130968632, 2130968635, 2130968997, 2130969494, 2130969496, 2130969543, 2130969575,
            2130969576, 2130969577, 2130969913};
    public static int[] STYLEABLE_y4 = {2130969517, 2130969520};
    public static int[] STYLEABLE_z4 = {2130968638, 2130968947, 2130969249, 2130969455, 2130969495, 2130969666};
    public static int[] STYLEABLE_A4 = {2130968968, 2130969250};
    public static int[] STYLEABLE_B4 = {2130969774, 2130969775, 2130969776};
    public static int[] STYLEABLE_C4 = {16843093, 16843097, 16843173, 2130969376, 2130969625};
    public static int[] STYLEABLE_D4 = {2130968616, 2130968664, 2130969018, 2130969206, 2130969207, 2130969212, 2130969213,
            2130969217, 2130969218, 2130969219, 2130969231, 2130969232, 2130969233, 2130969234, 2130969243, 2130969439};
    public static int[] STYLEABLE_E4 = {2130969155, 2130969215, 2130969441, 2130969526, 2130969531, 2130969533, 2130969625,
            2130969633};
    public static int[] STYLEABLE_F4 = {16842931, 16842964, 16842973, 16843039, 2130968718, 2130968989, 2130968990, 2130969008,
            2130969018, 2130969155, 2130969207, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969230, 2130969232,
            2130969234, 2130969235, 2130969439, 2130969625, 2130969633, 2130969725, 2130969726, 2130969727, 2130969728,
            2130969895};
    public static int[] STYLEABLE_n5 = {2130968815, 2130969772};
    public static int[] STYLEABLE_o5 = {2130968645, 2130968994, 2130968995, 2130968996, 2130969334, 2130969427, 2130969436,
            2130969500, 2130969509, 2130969522, 2130969599, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697,
            2130969896, 2130969897, 2130969898};
    public static int[] STYLEABLE_p5 = {16843126, 16843465, 2130969523};
    public static int[] STYLEABLE_q5 = {2130969710};
    public static int[] STYLEABLE_r5 = {16842972, 16843551, 2130969292, 2130969495, 2130969945};
    public static int[] STYLEABLE_s5 = {2130969408};
    public static int[] STYLEABLE_u5 = {2130969446, 2130969937};
    public static int[] STYLEABLE_v5 = {2130969525, 2130969532};
    public static int[] STYLEABLE_w5 = {16842948, 16842987, 16842993, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
            2130969251, 2130969597, 2130969684, 2130969699};
    public static int[] STYLEABLE_x5 = {2130969201};
    public static int[] STYLEABLE_z5 = {2130968703};
    public static int[] STYLEABLE_B5 = {16842804, 16843087, 16843088, 2130968664, 2130968969, 2130968972, 2130969018, 2130969134,
            2130969163, 2130969505, 2130969722, 2130969723, 2130969870};
    public static int[] STYLEABLE_C5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633,
            2130968634, 2130968647, 2130968654, 2130968664, 2130968820, 2130968900, 2130968971, 2130969139, 2130969155,
            2130969163, 2130969184, 2130969248, 2130969578, 2130969579, 2130969608, 2130969609, 2130969610, 2130969729,
            2130969738, 2130969924, 2130969946};
    public static int[] STYLEABLE_D5 = {2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968935, 2130968936,
            2130968937, 2130968938, 2130968939};
    public static int[] STYLEABLE_O5 = {2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
            2130969625, 2130969633, 2130969722, 2130969723};
    public static int[] STYLEABLE_Y5 = {16843039, 16843040, 16843840, 2130968664, 2130968698, 2130968928, 2130969625, 2130969633};
    public static int[] STYLEABLE_e6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969153, 2130969154, 2130969241,
            2130969242, 2130969447, 2130969844, 2130969845, 2130969850, 2130969851, 2130969852, 2130969856, 2130969857,
            2130969858, 2130969862, 2130969863, 2130969864, 2130969900, 2130969901, 2130969902, 2130969907};
    public static int[] STYLEABLE_D6 = {2130969681, 2130969682, 2130969683};
    public static int[] STYLEABLE_E6 = {16843039, 2130968614, 2130968636, 2130968661, 2130968664, 2130968665, 2130969018,
            2130969428, 2130969625, 2130969633};
    public static int[] STYLEABLE_P6 = {16842930, 16843126, 16843131, 16843362, 2130969564};
    public static int[] STYLEABLE_Q6 = {16842960, 2130968908};
    /**
     * Equal in content to STYLEABLE_h but a distinct object, so changing an element of one leaves
     * the other as it was; both have positions 0 to 5.
     */
    public static int[] STYLEABLE_R6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_S6 = {16843161};
    public static int[] STYLEABLE_T6 = {2130968973};
    public static int[] STYLEABLE_U6 = {16843044, 16843045, 16843074, 2130969667, 2130969692, 2130969739, 2130969740, 2130969742,
            2130969853, 2130969854, 2130969855, 2130969899, 2130969909, 2130969910};
    public static int[] STYLEABLE_V6 = {2130969925};
    public static int[] STYLEABLE_W6 = {16842754, 16842994, 16843087};
    public static int[] STYLEABLE_X6 = {2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749,
            2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758,
            2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969766, 2130969767, 2130969769,
            2130969770, 2130969771};
    /**
     * Opens with 16842901 to 16842904 and then 16842906, skipping 16842905, so 16842906 sits at
     * position 4. Its last four values also appear in STYLEABLE_r, where 2130969245 and 2130969335
     * sit between 2130969131 and 2130969777, so their positions differ between the two arrays.
     */
    public static int[] STYLEABLE_z7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969122, 2130969131, 2130969777, 2130969832};
    public static int[] STYLEABLE_N7 = {2130969827};
    /**
     * After seven smaller values, its longest run of consecutive ids, 2130968723 to 2130968733,
     * fills positions 7 to 17, so 2130968733 is at 7 + (2130968733 - 2130968723) = 17. Past that,
     * steps such as 2130968733 to 2130968940 mean the arithmetic no longer holds.
     */
    public static int[] STYLEABLE_P7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723,
            2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732,
            2130968733, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968948, 2130968949,
            2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969037,
            2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969049, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969167, 2130969168, 2130969169, 2130969170, 2130969538, 2130969539,
            2130969540, 2130969541, 2130969542, 2130969552, 2130969553, 2130969554, 2130969567, 2130969568, 2130969569,
            2130969625, 2130969633, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708,
            2130969735, 2130969736, 2130969737};
    public static int[] STYLEABLE_k9 = {16842804, 2130969032, 2130969033};
    /**
     * Holds 2130968911 to 2130968916 at positions 5 to 10, two places later than in STYLEABLE_a,
     * because five values precede them here against three there.
     */
    public static int[] STYLEABLE_o9 = {16842927, 16843072, 2130968741, 2130968828, 2130968829, 2130968911, 2130968912,
            2130968913, 2130968914, 2130968915, 2130968916, 2130969354, 2130969356, 2130969429, 2130969439, 2130969503,
            2130969504, 2130969564, 2130969730, 2130969732, 2130969733, 2130969871, 2130969875, 2130969876, 2130969877,
            2130969878, 2130969879, 2130969880, 2130969882, 2130969883};
    public static int[] STYLEABLE_p9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664};
    /**
     * Its first eleven values, 16843552 through 16843840, equal positions 1 to 11 of STYLEABLE_g2,
     * which opens with 16843551 instead, so each shared id sits one position lower here: 16843770
     * is at 9 here and at 10 in STYLEABLE_g2.
     */
    public static int[] STYLEABLE_y9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969911};
    public static int[] STYLEABLE_z9 = {16842960, 2130968653, 2130968904, 2130968905, 2130969013, 2130969250, 2130969492,
            2130969543, 2130969700, 2130969912, 2130969914};
    public static int[] STYLEABLE_A9 = {2130968908, 2130969591, 2130969592, 2130969593, 2130969594};
    public static int[] STYLEABLE_B9 = {16842752, 16842970, 2130969527, 2130969530, 2130969842};
    public static int[] STYLEABLE_C9 = {16842964, 2130968664, 2130968665};
    /**
     * Its single value, 16842948, also opens STYLEABLE_D1, STYLEABLE_E1, STYLEABLE_G1,
     * STYLEABLE_l2 and STYLEABLE_w5; here only position 0 exists.
     */
    public static int[] STYLEABLE_D9 = {16842948};
    /**
     * Three rising values from 16842960 to 16842995, positions 0 to 2; its first value is also at
     * position 0 of STYLEABLE_Q6 and STYLEABLE_z9.
     */
    public static int[] STYLEABLE_E9 = {16842960, 16842994, 16842995};
}
