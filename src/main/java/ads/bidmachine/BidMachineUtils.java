/*
 * Shared static Logger tagged "BidMachineUtil", created when the class loads.
 */
package ads.bidmachine;

public abstract class BidMachineUtils {
   public static final Logger util = new Logger("BidMachineUtil");
}
