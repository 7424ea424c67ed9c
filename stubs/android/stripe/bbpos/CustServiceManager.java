package android.stripe.bbpos;

/**
 * Stand-in for the card reader's system service ("custservice"), which only a reader's own
 * Android build registers.
 */
public class CustServiceManager {}
