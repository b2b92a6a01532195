/*
 * Wraps a single listen port as a jUPnP stream-server configuration, with value equality on that
 * port.
 */
package unnamed;

import org.jupnp.transport.spi.StreamServerConfiguration;

public final class ListenPortConfig extends ServerConfigBase implements StreamServerConfiguration {
    public final int port;

    public ListenPortConfig(int port) {
        this.port = port;
    }

    @Override
    public final boolean equals(Object ac) {
        if (ac instanceof ListenPortConfig) {
            if (this.port == ((ListenPortConfig) ac).port) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getListenPort() {
        return this.port;
    }

    /**
     * Returning the port makes equal instances hash alike, since equals compares only the port.
     */
    @Override
    public final int hashCode() {
        return this.port;
    }

    @Override
    public final String toString() {
        Integer objArr = Integer.valueOf(this.port);
        Object[] objArrayOfObject;
        int i = 0;
        objArrayOfObject = new Object[1];
        objArrayOfObject[i] = objArr;
        String[] strArrays;
        // The name list is the single entry c, so the loop runs once and pairs it with the port;
        // for port 8080 the result is the appendType output followed by c=8080].
        if ("c".length() == 0) {
            strArrays = new String[0];
        } else {
            strArrays = "c".split(";");
        }
        Class<ListenPortConfig> type = ListenPortConfig.class;
        StringBuilder builder = new StringBuilder();
        ObjectFormat.appendType(type, builder, "[");
        for (i=0; i < strArrays.length; i++) {
            builder.append(strArrays[i]);
            builder.append("=");
            builder.append(objArrayOfObject[i]);
            if (i != strArrays.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
