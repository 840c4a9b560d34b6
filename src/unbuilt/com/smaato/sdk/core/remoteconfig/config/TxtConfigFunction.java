/*
 * Adapts TxtParser to the untyped BiFunction interface: it casts the arguments to a TXT record and
 * a HashMap, lets the parser fill that map, then returns the same map.
 */
package com.smaato.sdk.core.remoteconfig.config;

import com.smaato.sdk.core.dns.TXT;
import com.smaato.sdk.core.util.fi.BiFunction;

import java.util.HashMap;

public final class TxtConfigFunction implements BiFunction {
    public final TxtParser parser;

    public TxtConfigFunction(TxtParser configParser) {
        this.parser = configParser;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        this.parser.parse((TXT) obj, (HashMap) obj2);
        return obj2;
    }
}
