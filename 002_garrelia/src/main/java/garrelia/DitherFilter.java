package garrelia;

import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * Halftoning of an image to black and white, by the methods and screens that
 * DitherSettings.ditherTypes and ditherScreens name (DitherSettings passes its method less one):
 * 0 random dither (white noise); 1 clustered-dot ordered dither, variant = the screen;
 * 2 dispersed-dot ordered dither, variant = order less one of the recursive 2x2 matrix;
 * 3 error diffusion and 4 serpentine raster error diffusion, variant = Floyd and Steinberg,
 * Jarvis Judice and Ninke, Stucki.
 * Transparent parts count as white and keep their transparency.
 */
final class DitherFilter
{
    // filtri di diffusione dell'errore: {dx, dy, peso}, e divisore
    private static final int[][][] kernels = {
        {{1,0,7}, {-1,1,3}, {0,1,5}, {1,1,1}},
        {{1,0,7}, {2,0,5},
         {-2,1,3}, {-1,1,5}, {0,1,7}, {1,1,5}, {2,1,3},
         {-2,2,1}, {-1,2,3}, {0,2,5}, {1,2,3}, {2,2,1}},
        {{1,0,8}, {2,0,4},
         {-2,1,2}, {-1,1,4}, {0,1,8}, {1,1,4}, {2,1,2},
         {-2,2,1}, {-1,2,2}, {0,2,4}, {1,2,2}, {2,2,1}}
    };
    private static final int[] divisors = {16, 48, 42};

    private int method;
    private int variant;

    DitherFilter(int method, int variant)
    {
        this.method = method;
        this.variant = variant;
    }

    final BufferedImage filter(BufferedImage image)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        // livelli di grigio, 0 nero 255 bianco, composti su fondo bianco
        float[] gray = new float[w*h];
        for (int i = 0; i < argb.length; i++)
        {
            int a = argb[i] >>> 24;
            float lum = 0.299f*((argb[i] >> 16) & 0xFF) + 0.587f*((argb[i] >> 8) & 0xFF) + 0.114f*(argb[i] & 0xFF);
            gray[i] = 255f - a*(255f - lum)/255f;
        }

        boolean[] black;
        switch (method)
        {
            case 0:
                black = randomDither(gray);
                break;
            case 1:
                black = orderedDither(gray, w, h, clusteredScreen(variant));
                break;
            case 2:
                black = orderedDither(gray, w, h, dispersedScreen(variant + 1));
                break;
            case 3:
                black = errorDiffusion(gray, w, h, variant, false);
                break;
            case 4:
                black = errorDiffusion(gray, w, h, variant, true);
                break;
            default:
                return image;
        }

        for (int i = 0; i < argb.length; i++)
            argb[i] = (argb[i] & 0xFF000000) | (black[i] ? 0x000000 : 0xFFFFFF);
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        result.setRGB(0, 0, w, h, argb, 0, w);
        return result;
    }

    // soglia casuale per ogni pixel
    private static boolean[] randomDither(float[] gray)
    {
        Random random = new Random(0);
        boolean[] black = new boolean[gray.length];
        for (int i = 0; i < gray.length; i++)
            black[i] = 255f - gray[i] > random.nextFloat()*255f;
        return black;
    }

    // screen: matrice di soglie 0..n-1, ripetuta sull'immagine; n soglie danno n+1 grigi
    private static boolean[] orderedDither(float[] gray, int w, int h, int[][] screen)
    {
        int n = 0;
        for (int y = 0; y < screen.length; y++)
            for (int x = 0; x < screen[y].length; x++)
                n = Math.max(n, screen[y][x] + 1);
        boolean[] black = new boolean[gray.length];
        for (int y = 0; y < h; y++)
        {
            int[] row = screen[y % screen.length];
            for (int x = 0; x < w; x++)
                black[y*w + x] = (255f - gray[y*w + x])*n > (row[x % row.length] + 0.5f)*255f;
        }
        return black;
    }

    // matrice ricorsiva di ordine eta: lato 2^eta, 4^eta soglie
    private static int[][] dispersedScreen(int order)
    {
        int[][] m = {{0}};
        for (int k = 0; k < order; k++)
        {
            int s = m.length;
            int[][] next = new int[2*s][2*s];
            for (int y = 0; y < s; y++)
                for (int x = 0; x < s; x++)
                {
                    next[y][x] = 4*m[y][x];
                    next[y][x + s] = 4*m[y][x] + 2;
                    next[y + s][x] = 4*m[y][x] + 3;
                    next[y + s][x + s] = 4*m[y][x] + 1;
                }
            m = next;
        }
        return m;
    }

    private static int[][] clusteredScreen(int screen)
    {
        switch (screen)
        {
            case 0:  return classicalScreen(3);
            case 1:  return classicalScreen(4);
            case 2:  return classicalScreen(8);
            case 3:  return rank(dotKeys(6));
            case 4:  return spiralScreen(5);
            default: return lineScreen(6);
        }
    }

    /**
     * Classical screen at 45 degrees: cells of c x c, alternately a black dot growing from its
     * centre and a white dot shrinking towards its centre (a c x 2c band, the next band shifted
     * by c). 2c*c thresholds.
     */
    private static int[][] classicalScreen(int c)
    {
        int[][] dot = rank(dotKeys(c));
        int n = c*c;
        int[][] screen = new int[2*c][2*c];
        for (int y = 0; y < 2*c; y++)
            for (int x = 0; x < 2*c; x++)
            {
                int r = dot[y % c][x % c];
                screen[y][x] = ((y/c + x/c) % 2 == 0) ? r : 2*n - 1 - r;
            }
        return screen;
    }

    // distanza dal centro della cella, a parita' di distanza in senso orario
    private static double[][] dotKeys(int c)
    {
        double centre = (c - 1)/2.0;
        double[][] keys = new double[c][c];
        for (int y = 0; y < c; y++)
            for (int x = 0; x < c; x++)
            {
                double dx = x - centre, dy = y - centre;
                double angle = (Math.atan2(dy, dx) + Math.PI)/(2*Math.PI);
                keys[y][x] = Math.rint(Math.hypot(dx, dy)*1000) + angle;
            }
        return keys;
    }

    // soglie lungo una spirale quadrata che parte dal centro
    private static int[][] spiralScreen(int c)
    {
        int[][] screen = new int[c][c];
        int x = c/2, y = c/2, k = 0;
        int[][] steps = {{1,0}, {0,1}, {-1,0}, {0,-1}};
        screen[y][x] = k++;
        for (int len = 1, dir = 0; k < c*c; len++)
            for (int turn = 0; turn < 2; turn++, dir = (dir + 1) % 4)
                for (int s = 0; s < len; s++)
                {
                    x += steps[dir][0];
                    y += steps[dir][1];
                    if (x >= 0 && x < c && y >= 0 && y < c)
                        screen[y][x] = k++;
                }
        return screen;
    }

    // righe orizzontali che si ispessiscono dal centro della cella
    private static int[][] lineScreen(int c)
    {
        double centre = (c - 1)/2.0;
        double[][] keys = new double[c][c];
        for (int y = 0; y < c; y++)
            for (int x = 0; x < c; x++)
            {
                // colonne in ordine disperso: 0, meta', 1, meta'+1 ...
                int column = (x % 2 == 0) ? x/2 : (c + 1)/2 + x/2;
                keys[y][x] = Math.abs(y - centre)*4*c + column*2 + (y < centre ? 0 : 1);
            }
        return rank(keys);
    }

    // posizione di ogni chiave nell'ordine crescente
    private static int[][] rank(double[][] keys)
    {
        int[][] ranks = new int[keys.length][keys[0].length];
        for (int y = 0; y < keys.length; y++)
            for (int x = 0; x < keys[y].length; x++)
            {
                int r = 0;
                for (int v = 0; v < keys.length; v++)
                    for (int u = 0; u < keys[v].length; u++)
                        if (keys[v][u] < keys[y][x] || (keys[v][u] == keys[y][x] && v*keys[v].length + u < y*keys[y].length + x))
                            r++;
                ranks[y][x] = r;
            }
        return ranks;
    }

    private static boolean[] errorDiffusion(float[] gray, int w, int h, int filter, boolean serpentine)
    {
        int[][] kernel = kernels[filter];
        float divisor = divisors[filter];
        float[] value = gray.clone();
        boolean[] black = new boolean[gray.length];
        for (int y = 0; y < h; y++)
        {
            // in serpentina le righe dispari si percorrono da destra a sinistra
            boolean reverse = serpentine && y % 2 == 1;
            for (int i = 0; i < w; i++)
            {
                int x = reverse ? w - 1 - i : i;
                float v = value[y*w + x];
                black[y*w + x] = v < 128f;
                float error = v - (black[y*w + x] ? 0f : 255f);
                for (int k = 0; k < kernel.length; k++)
                {
                    int tx = x + (reverse ? -kernel[k][0] : kernel[k][0]);
                    int ty = y + kernel[k][1];
                    if (tx >= 0 && tx < w && ty < h)
                        value[ty*w + tx] += error*kernel[k][2]/divisor;
                }
            }
        }
        return black;
    }
}
