/*
 * Shared do-nothing xb1 whose invoke calls an empty run and returns rk5's value; onDemographics
 * passes it as the suppress handler.
 */
package unnamed;

final class NoOpCallback7 extends x32 implements xb1
{
    public static final NoOpCallback7 INSTANCE = new NoOpCallback7();
    
    NoOpCallback7() {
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
