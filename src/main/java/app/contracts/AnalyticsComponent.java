package app.contracts;

import android.os.Bundle;

import java.util.Map;

import app.di8.GroupSizeBucket;
import app.di8.HomeActivityType;
import app.galrinia.flow.GalriNiaState.Origin2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnalyticsComponent {

    void A();

    void A0();

    /**
     * The receipt number is required.
     */
    void A1(@NotNull String receipt_number);

    void A2(@NotNull HomeActivityType tab_name);

    void A3();

    void A4();

    void B();

    void B0();

    /**
     * The origin terminal name may be null here, in N1 and in f3.
     */
    void B1(@Nullable String origin_terminal_name);

    void B2(@Nullable String method);

    void B3(@Nullable String value);

    void B4(@NotNull HomeActivityType source);

    void C();

    void C0();

    void C1(@Nullable String name);

    void C2(@Nullable String value);

    void C3();

    void C4(boolean value);

    void D(@NotNull Origin2 origin);

    /**
     * The balance is passed as a String and may be null.
     */
    void D0(@Nullable String updated_balance);

    void D1();

    void D2();

    void D3();

    void D4();

    void E();

    void E0(@NotNull String error_message);

    void E1(@NotNull HomeActivityType homeActivityType);

    void E2(@NotNull String seats_list);

    void E3();

    void E4();

    void F(@NotNull HomeActivityType tab);

    void F0();

    void F1(@Nullable String value);

    void F2();

    void F3(boolean value);

    void F4();

    void G(@NotNull String value);

    void G0();

    /**
     * The purchased product may be null here but is required in S3.
     */
    void G1(@Nullable String purchased_product);

    /**
     * Deprecated in favour of sendAnalyticsEvent, which takes an event name and a map instead of a
     * Bundle and screen name.
     */
    @kotlin.Deprecated(message = "Please use sendAnalyticsEvent(eventName: String, eventExtras: Map<String,Any>) instead")
    void G2(@NotNull Bundle bundle, @NotNull String screenName);

    void G3(@NotNull Origin2 source);

    void G4();

    void H();

    void H0();

    /**
     * The duration is passed as text, not as a number.
     */
    void H1(@NotNull String cpcOrderDuration);

    void H2(@Nullable String value);

    void H3();

    void H4(@NotNull HomeActivityType tab_name);

    void I();

    void I0();

    /**
     * Both terminal names may be null here, unlike V2 and x1, where both are required.
     */
    void I1(@Nullable String start_terminal_name, @Nullable String end_terminal_name);

    void I2(@Nullable String bottom_sheet_name);

    void I3();

    void I4();

    void J(int value, @Nullable String name);

    void J0(int result_count);

    void J1();

    void J2(boolean ascending);

    void J3();

    void J4();

    void K();

    void K0(int trip_leg_count);

    void K1();

    /**
     * The operator id is required here, in q, and for h4's to_operator_id.
     */
    void K2(@NotNull String operator_id);

    void K3();

    void K4(@NotNull HomeActivityType tab_name);

    void L(int charCount);

    void L0();

    void L1(@NotNull Origin2 source);

    void L2();

    void L3(@NotNull Origin2 source);

    void L4(@Nullable String flow_name);

    void M();

    void M0(int amount);

    void M1();

    void M2(@Nullable String trip_id);

    void M3();

    void M4();

    void N();

    void N0();

    void N1(@Nullable String origin_terminal_name);

    void N2(@NotNull Origin2 source);

    void N3();

    void N4();

    void O();

    void O0();

    void O1();

    void O2();

    void O3();

    void O4();

    void P(@NotNull String value);

    void P0();

    void P1();

    void P2(@Nullable String bottom_sheet_name);

    void P3();

    void P4();

    void Q();

    void Q0(@Nullable String center_id);

    void Q1();

    void Q2();

    /**
     * The receipt code may be null; V1 requires its CPC string.
     */
    void Q3(@Nullable String cpcReceiptCode);

    void Q4();

    void R();

    void R0();

    void R1(@NotNull Origin2 source);

    void R2(@NotNull String name);

    void R3();

    void R4();

    void S(@NotNull String value);

    void S0();

    void S1();

    void S2();

    /**
     * The purchased product is required here, unlike G1.
     */
    void S3(@NotNull String purchased_product);

    void S4();

    void T();

    void T0();

    void T1(@NotNull Origin2 source);

    void T2(@NotNull String trip_id);

    void T3();

    void T4(@NotNull HomeActivityType tabname);

    void U();

    void U0();

    void U1();

    void U2();

    void U3();

    void U4(@NotNull HomeActivityType tab_name);

    void V(@NotNull Origin2 source);

    void V0();

    void V1(@NotNull String cpc1);

    /**
     * Both terminal names are required; I1 takes the same pair as nullable.
     */
    void V2(@NotNull String start_terminal_name, @NotNull String end_terminal_name);

    void V3();

    void V4(boolean value);

    void W(boolean value);

    void W0();

    void W1(@NotNull Origin2 source);

    void W2();

    void W3();

    void W4();

    void X();

    void X0();

    void X1(@NotNull Origin2 source);

    void X2();

    void X3();

    /**
     * The destination terminal name must not be null.
     */
    void X4(@NotNull String destination_terminal_name);

    void Y();

    void Y0(@NotNull Origin2 origin);

    void Y1();

    void Y2(@NotNull String terminal_type);

    void Y3();

    void Y4();

    void Z(int count);

    void Z0();

    /**
     * The customer service number may be null here but is required in g3.
     */
    void Z1(@Nullable String customer_service_number);

    void Z2();

    void Z3(boolean success);

    void Z4(boolean value);

    /**
     * Neither the name nor the map may be null; map values may be of any type.
     */
    void sendAnalyticsEvent(@NotNull String eventName, @NotNull Map<String, ? extends Object> eventExtras);

    void a0();

    void a1(@NotNull Origin2 source);

    void a2(@NotNull String device_manufacturer);

    void a3();

    void a4();

    void a5(@NotNull Origin2 source);

    void b(@NotNull String value);

    void b0();

    void b1();

    void b2();

    void b3();

    void b4();

    void b5(@NotNull Origin2 source);

    void c(int charCount);

    void c0();

    void c1(@NotNull Origin2 source);

    void c2();

    void c3();

    void c4();

    void d();

    void d0(@NotNull Origin2 origin);

    void d1(@NotNull String digit_entered);

    void d2();

    void d3();

    void d4();

    void e();

    void e0();

    void e1(@NotNull Origin2 source);

    void e2();

    void e3();

    void e4(boolean newValue);

    void f();

    void f0();

    void f1();

    void f2(boolean signup);

    void f3(@Nullable String origin_terminal_name);

    void f4(@Nullable String cause_type);

    void g();

    void g0();

    void g1(@NotNull String value);

    void g2();

    void g3(@NotNull String customer_service_number);

    /**
     * Takes a GroupSizeBucket rather than a raw count.
     */
    void g4(@NotNull GroupSizeBucket group_size);

    void h();

    void h0();

    void h1(@NotNull HomeActivityType previous_tab);

    void h2(@NotNull Origin2 source);

    void h3();

    void h4(@NotNull String to_operator_id);

    void i();

    void i0();

    void i1(@NotNull Origin2 origin);

    void i2();

    void i3(@NotNull Origin2 origin);

    void i4();

    void j(@NotNull String value);

    void j0();

    void j1();

    void j2();

    void j3(@NotNull Origin2 origin);

    /**
     * The QR code string may be null.
     */
    void j4(@Nullable String qr_code_string);

    void k(@NotNull String value);

    void k0();

    void k1();

    void k2();

    void k3();

    void k4();

    void l();

    void l0();

    void l1(@NotNull String value);

    void l2();

    void l3();

    void l4(@Nullable String value);

    void m(@NotNull String destination_id);

    void m0();

    void m1();

    void m2(@Nullable String value);

    void m3(int value);

    void m4();

    void n(@NotNull Origin2 origin);

    void n0();

    void n1(@NotNull String value);

    void n2(@NotNull Origin2 origin);

    void n3();

    void n4(@NotNull String value, boolean enabled);

    void o();

    void o0();

    void o1();

    void o2();

    void o3(@NotNull Origin2 origin);

    void o4(int position);

    void p();

    void p0();

    void p1(@NotNull String product_group_name);

    void p2();

    /**
     * Two independent flags, both required.
     */
    void p3(boolean arrived, boolean cursorNotFound);

    void p4();

    void q(@NotNull String operator_id);

    void q0();

    void q1();

    void q2();

    void q3();

    /**
     * The error message is required, as in E0.
     */
    void q4(@NotNull String error_message);

    void r();

    void r0();

    void r1();

    void r2(@NotNull Origin2 origin);

    void r3(@NotNull String value);

    void r4(@NotNull String value);

    void s();

    void s0(@NotNull Origin2 source);

    void s1();

    void s2(@NotNull Origin2 source);

    void s3();

    void s4();

    void t(@NotNull Origin2 origin);

    void t0();

    void t1();

    void t2();

    void t3();

    void t4();

    void u();

    void u0();

    void u1(@NotNull Origin2 source);

    void u2();

    void u3(@NotNull Origin2 origin);

    void u4();

    void v(@NotNull String value);

    void v0();

    /**
     * Both strings may be null.
     */
    void v1(@Nullable String first, @Nullable String second);

    void v2(@Nullable String service_type, @Nullable String service_name);

    void v3();

    void v4();

    void w();

    void w0();

    /**
     * The amount is an int; the terminal name may be null.
     */
    void w1(int leave_amount, @Nullable String terminal_name);

    void w2(@NotNull Origin2 origin);

    void w3();

    void w4();

    void x(@Nullable String value);

    void x0();

    void x1(@NotNull String start_terminal, @NotNull String end_terminal);

    void x2();

    void x3();

    void x4();

    void y();

    void y0();

    void y1();

    void y2();

    void y3();

    void y4();

    void z();

    void z0();

    void z1();

    void z2();

    void z3();

    void z4(@NotNull String screen_name, boolean result);
}
