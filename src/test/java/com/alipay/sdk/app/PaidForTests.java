package com.alipay.sdk.app;

/** Lets a test, and only a test, make the billing stand-in answer paid. */
public final class PaidForTests {
    private PaidForTests() {
    }

    public static void answerPaid(boolean paid) {
        PayTask.answerPaid = paid;
    }
}
