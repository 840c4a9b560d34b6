/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value; onPreciseLocation
 * passes it as the suppress handler.
 */
package unnamed;

final class NoOpCallback5 extends x32 implements xb1
{
    public static final NoOpCallback5 INSTANCE = new NoOpCallback5();
    
    NoOpCallback5() {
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
