/*
 * Builds the device connection record from the given connection type, a VPN status read from the
 * active network's capabilities, and a proxy status read from the default proxy. Each status is
 * UNDEFINED when the information cannot be obtained, and ENABLED or DISABLED otherwise.
 */
package io.bidmachine;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.explorestack.protobuf.adcom.ConnectionStatus;
import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.Context;

import net.jalvovia.AndroidUtils;
import net.jalvovia.Logger2;

public final class ConnectionInfoFactory {

    public static Context.Device.Connection buildConnection(android.content.Context context, ConnectionType connectionType) {
        Context.Device.Connection.Builder connection = Context.Device.Connection.newBuilder();
        connection.setType(connectionType);
        NetworkCapabilities networkCapabilities = null;
        ConnectivityManager connectivityManager = AndroidUtils.getConnectivityManager(context);
        if (connectivityManager != null) {
            // Errors from the connectivity service are logged as warnings and treated like having
            // no active network, which gives an UNDEFINED VPN status.
            try {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                }
            } catch (Throwable t) {
                Logger2.logWarningException(t);
            }
        }
        ConnectionStatus vpnStatus;
        if (networkCapabilities == null) {
            vpnStatus = ConnectionStatus.CONNECTION_STATUS_UNDEFINED;
        } else {
            // Transport 4 is the VPN transport
            if (networkCapabilities.hasTransport(4)) {
                vpnStatus = ConnectionStatus.CONNECTION_STATUS_ENABLED;
            } else {
                vpnStatus = ConnectionStatus.CONNECTION_STATUS_DISABLED;
            }
        }
        connection.setVpn(vpnStatus);
        // The proxy is queried only on SDK 24 and later; below that it is always reported
        // UNDEFINED.
        if (Build.VERSION.SDK_INT >= 24) {
            ConnectionStatus connectionStatus;
            // The manager is looked up again, separately from the VPN check, and a null manager
            // gives an UNDEFINED proxy.
            ConnectivityManager proxyManager = AndroidUtils.getConnectivityManager(context);
            if (proxyManager == null) {
                connectionStatus = ConnectionStatus.CONNECTION_STATUS_UNDEFINED;
            } else {
                // A configured default proxy means ENABLED; having none means DISABLED.
                connectionStatus = proxyManager.getDefaultProxy() != null
                        ? ConnectionStatus.CONNECTION_STATUS_ENABLED
                        : ConnectionStatus.CONNECTION_STATUS_DISABLED;
            }
            connection.setProxy(connectionStatus);
        } else {
            connection.setProxy(ConnectionStatus.CONNECTION_STATUS_UNDEFINED);
        }
        return connection.build();
    }
}
