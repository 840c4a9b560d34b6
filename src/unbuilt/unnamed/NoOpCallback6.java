/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value;
 * onDeviceFingerprint passes it as the suppress handler.
 */
package unnamed;

final class NoOpCallback6 extends x32 implements xb1
{
    public static final NoOpCallback6 INSTANCE = new NoOpCallback6();
    
    NoOpCallback6() {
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
