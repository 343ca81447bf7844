/*
 * Holds a host and port pair that is built only through createConnectionData, which rejects a null
 * host and any port outside 1 to 65535. The factory stores the host trimmed and lower-cased, so
 * equals and hashCode treat hosts that differ only in case or surrounding spaces as the same.
 */
package com.syrilia.w2mo.util.network;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.HashCodes;

import javax.annotation.Nonnull;

public final class ConnectionData {

    public final String host;
    public final int port;

    private ConnectionData(final String host, final int port) {

        this.host = host;
        this.port = port;

    }

    /**
     * For example, " Host.Local " with port 25 is stored as "host.local". A port of 0 or 65536
     * throws IllegalArgumentException.
     */
    public static ConnectionData createConnectionData(final @Nonnull String host, final int port) {

        Preconditions.checkNotNull(host, "host");
        Preconditions.checkArgument(Ports.isValidTcpIpPort(port), "port");
        return new ConnectionData(host.trim().toLowerCase(), port);

    }

    @Override
    public boolean equals(final Object o) {

        boolean equal = true;

        if (this != o) {

            if ((o == null) || (getClass() != o.getClass())) {

                equal = false;

            } else {

                final ConnectionData that = (ConnectionData) o;

                if (port != that.port || !host.equals(that.host)) {

                    equal = false;

                }

            }

        }

        return equal;

    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal instances hash alike.
        return HashCodes.getHashCodeByInt(HashCodes.getObjectHashCode(this.host), port);
    }

    @Override
    public String toString() {
        return this.host + ":" + this.port;
    }

}
