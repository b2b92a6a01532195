package com.tornerix.android.tv.vip;

// Stand-in for the membership (sign-in and billing) server, which can't be had: it answers unpaid.
// The state is never active, no payment link is offered and no code is accepted.
public final class MembershipServer {

    private MembershipServer() {
    }

    public static VipState query(String memberId) {
        return new VipState();
    }

    // The payment link for a plan, or null when recharge is refused.
    public static String payLink(String memberId, boolean monthly) {
        return null;
    }
}
