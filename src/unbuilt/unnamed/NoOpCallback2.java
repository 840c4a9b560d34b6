/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value;
 * onSensitiveIdWithDefaults uses it for onMask when bit 2 is set.
 */
package unnamed;

final class NoOpCallback2 extends x32 implements xb1
{
    public static final NoOpCallback2 INSTANCE = new NoOpCallback2();
    
    NoOpCallback2() {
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
