/*
 * Holds a dithering method and variant and caches the image they produce. Method indexes
 * ditherTypes, and ditherScreens[method] lists its variants. Index 0 means no dithering, and the
 * filter gets method − 1. Changing either setting clears the cache.
 */
package garrelia;

import java.awt.image.BufferedImage;

public final class DitherSettings implements Cloneable {

    static final String[] ditherTypes ={
        "None",
        "Random Dither (white noise)",
        "Clustered Dot Ordered Dither",
        "Dispersed Dot Ordered Dither",
        "Error Diffusion",
        "Serpentine Raster Error Diffusion"};
    static final String[][] ditherScreens ={
        {"none"},
        {"none"},
        {"Classical Screen at 45°, 3x6 (19 grays)",
            "Classical Screen at 45°, 4x8 (33 grays)",
            "Classical Screen at 45°, 8x16 (129 grays)",
            "Classical Screen at 0°, 6x6 (37 grays)",
            "Spiral-Dot Screen, 5x5 (26 grays)",
            "Line Screen, 6x6 (37 grays)"},
        {"Order η = 1",
            "Order η = 2",
            "Order η = 3",
            "Order η = 4",
            "Order η = 5",
            "Order η = 6"},
        {"Floyd and Steinberg",
            "Jarvis, Judice, and Ninke",
            "Stucki"},
        {"Floyd and Steinberg",
            "Jarvis, Judice, and Ninke",
            "Stucki"}
    };


    private int method = 0;
    private int variant = 0;
    private BufferedImage cachedImage;


    public DitherSettings() {
        this.method = 0;
        this.variant =0;
    
    }


    /**
     * super.clone already copies both ints; clearing cachedImage makes the copy re-dither instead
     * of sharing this image. Returns null if cloning fails.
     */
    @Override
    protected final Object clone(){
        DitherSettings dc = null;
        try {
            dc = (DitherSettings) super.clone();
            dc.method=method;
            dc.variant=variant;
            dc.cachedImage=null;
        }
        catch (CloneNotSupportedException ex) {
            System.err.println("Snake can't clone");
        }
    return dc;
    }


    /**
     * Once filled, the cache is returned for any later image, whatever its content, until
     * setMethod or setVariant changes a value. E.g. method 4 runs DitherFilter type 3.
     */
    protected final BufferedImage applyDither(BufferedImage ii){
        if (method==0)
            return ii;
        if (cachedImage==null)
            cachedImage = (new DitherFilter(method-1,variant)).filter(ii);
        if (cachedImage==null){
            System.out.println("ii=null");
            return ii;
        }
        else {
            return cachedImage;
        }
    }

    public final int getMethod(){
        return method;
    }
    public final int getVariant(){
        return variant;
    }
    /**
     * Setting the current value keeps the cache; only a real change clears it.
     */
    public final void setVariant(int i){
        if (variant==i)
            return;
        cachedImage=null;
        variant=i;
    }
    public final void setMethod(int i){
        if (method==i)
            return;
        cachedImage=null;
        method=i;
    }
 }
