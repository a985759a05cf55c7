// Stand-in for Blurry's blur settings under the renamed form this code uses (maxRadius = radius, minRadius = sampling).
package blur;

public class BlurParams {
    public int maxRadius = 25;
    public int minRadius = 1;
}
