/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value; onNetwork passes
 * it as the suppress handler.
 */
package unnamed;

final class NoOpCallback4 extends x32 implements xb1
{
    public static final NoOpCallback4 INSTANCE = new NoOpCallback4();
    
    NoOpCallback4() {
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
