/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value;
 * onSensitiveIdWithDefaults uses it for onPass when bit 1 is set.
 */
package unnamed;

final class NoOpCallback1 extends x32 implements xb1
{
    public static final NoOpCallback1 INSTANCE = new NoOpCallback1();
    
    NoOpCallback1() {
        super(0);
    }
    
    public final void run() {
    }
    
    @Override
    public Object invoke() {
        run();
        return rk5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;
    }
}
