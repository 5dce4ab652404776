// Stand-in for the WeChat pay SDK, which no registry serves. Nothing is charged here: a payment
// answers unpaid (errCode -2, cancelled by the user) unless a test's own call sets paid.
package standin.pay;

public final class WeChatPay {

    /** Only tests set this. */
    public static boolean paid;

    private WeChatPay() {
    }

    /** Sends a prepaid order to WeChat; the answer is WeChat's errCode, 0 meaning paid. */
    public static int pay(String prepayId) {
        return paid ? 0 : -2;
    }
}
