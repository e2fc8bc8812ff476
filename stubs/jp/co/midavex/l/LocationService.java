/* Stand-in for the MidaVex ad service's location collector: a ServiceEX that collects nothing. */
package jp.co.midavex.l;

import jp.co.cyberagent.adtech.service.ServiceEX;

public class LocationService extends ServiceEX {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
