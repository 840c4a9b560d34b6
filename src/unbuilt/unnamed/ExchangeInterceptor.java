/*
 * Stateless interceptor that opens an exchange for the call, then proceeds with the request on a
 * copy of the chain that carries that exchange.
 */
package unnamed;

public final class ExchangeInterceptor implements Interceptor {
    public static final ExchangeInterceptor INSTANCE = new ExchangeInterceptor();

    @Override
    public Response intercept(Interceptor.Chain aChain) {
        Intrinsics.checkNotNullParameter(aChain, "chain");
        RealChain realChain = (RealChain) aChain;
        return RealChain.copy$default(
            realChain,
            0,
            realChain.call().initExchange(realChain),
            null,
            0,
            0,
            0,
            61,
            null
        ).proceed(realChain.request());
    }

    /**
     * Private, so the shared INSTANCE is the only object.
     */
    private ExchangeInterceptor() {
    }

}
