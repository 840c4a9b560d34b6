/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value;
 * onSensitiveIdWithDefaults uses it for onSuppress when bit 4 is set.
 */
package unnamed;

final class NoOpCallback3 extends x32 implements xb1
{
    public static final NoOpCallback3 INSTANCE = new NoOpCallback3();
    
    NoOpCallback3() {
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
