// Stand-in for Blurry's blur settings under the renamed form this code uses.
package blur;

public class BlurParams {
    public int radius = 25;
    public int sampling = 1;
}
