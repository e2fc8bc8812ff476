/* Stand-in for the MidaVex ad service's LocationJobService: it collects and sends nothing. */
package jp.co.midavex.j;

public class LocationJobService {
    public static void start() {
    }
}
