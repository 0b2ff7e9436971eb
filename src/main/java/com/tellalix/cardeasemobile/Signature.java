package com.tellalix.cardeasemobile;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;

import org.apache.commons.codec.binary.Base64OutputStream;

public final class Signature implements Serializable {

  /**
   * A signature must reach 150 on at least one side and 25 on both, e.g. 150x30 passes, 149x149
   * fails.
   */
  private static final int MAX_DIMENSION = 150;
  private static final int MIN_DIMENSION = 25;

  /**
   * Pixel data and size, held by each Signature instance.
   */
  private byte[] pixels;
  private int width;
  private int height;
  private static final int PIXEL_WHITE = 0;
  private static final int PIXEL_BLACK = 1;

  private static final long serialVersionUID = -1926327885941089579L;

  private SignatureFormatEnum format;

  /**
   * Creates a Signature object from signature data in a programmatically readable format
   * 
   * @param data The signature itself in the format provided in the format parameter
   * @param width The signature data width in pixels
   * @param height The signature data height in pixels
   * @param format The format of the data provided
   * 
   * @throws SignatureException
   *           throws if there is any problem with the data provided or the processing of the data provided
   * 
   * Specifically, this can be thrown if: the supplied data has invalid values; the supplied format is not supported;
   * the signature is too small, before or after cropping and resizing; or the signature does not
   * contain any non-white pixels.
   * 
   * @see Signature#getData
   */
  public Signature(byte[] data, int width, int height, SignatureFormatEnum format) throws SignatureException {
    // Fields are assigned before validation, so the checks below read them.
    pixels = data;
    this.width = width;
    this.height = height;
    this.format = format;
    
    if (data == null || data.length == 0 || width <= 0 || height <= 0 || format == null) {
      throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureInvalidFormat);
    }
    
    switch(format) {
    case MONO:
        if (this.width*this.height != data.length) {
            throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureInvalidFormat);
        }

        if ((this.width < MAX_DIMENSION && this.height < MAX_DIMENSION) ||
            (this.width < MIN_DIMENSION || this.height < MIN_DIMENSION)) {
           throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureTooSmall);
          }

        int coloredPixels = 0;

        // if we have any coloured pixels, we continue, otherwise we throw the exception
        for (byte b : data) {
          // Pixels are 0 or 1, so a zero sum means no black pixels.
          if (b != PIXEL_WHITE && b != PIXEL_BLACK) {
            throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureInvalidFormat);
          }
          coloredPixels += b;
        }
        if (coloredPixels == 0) {
          throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureOnlyContainsWhiteSpace);
        }

        // if we still have a valid signature, continue
        boolean cropped = cropToContent();

        // Size limits are rechecked only if cropping changed height or width.
        if (   (cropped)
            && ((this.width < MAX_DIMENSION && this.height < MAX_DIMENSION) 
                || (this.width < MIN_DIMENSION || this.height < MIN_DIMENSION))) {
          throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.CroppedSignatureTooSmall);
        }

        // only a cropped signature larger than the maximum dimension is rescaled
        boolean scaled = cropped
            && (this.width > MAX_DIMENSION || this.height > MAX_DIMENSION)
            && rescale();
        if (   (scaled)
            && ((this.width < MIN_DIMENSION) || (this.height < MIN_DIMENSION))) {
          throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ResizedSignatureTooSmall);
        }
        break;
    default:   // only MONO exists, so this cannot be reached with a valid format
        throw new SignatureException(CardEaseMobileErrorCode.SignatureErrorCode.ProvidedSignatureUnsupportedFormat);
    }
  }

  /**
   * Utility used by cropToContent. Copies the grid back into the flat pixel array.
   * 
   * @param inPixels The 2D byte array containing the current signature
   */
  private void copyFromGrid(byte[][] inPixels) {
    // Sized from the already trimmed height and width, matching the grid dimensions.
    pixels = new byte[height * width];

    int inHeight = inPixels.length;
    int inWidth = inPixels[0].length;

    for (int i = 0; i < inHeight; i++) {
      for (int j = 0; j < inWidth; j++) {
        pixels[i * inWidth + j] = inPixels[i][j];
      }
    }
  }

  // trim blank rows and columns from each edge of the signature.
  private boolean cropToContent() {
    int oldHeight = height;
    int oldWidth = width;

    // Trim blank rows from the top and bottom, then blank columns from the left and right

    byte[][] pixelGrid = toGrid();
    pixelGrid = trimRows(pixelGrid, 0, 1);
    pixelGrid = trimRows(pixelGrid, height - 1, 0);
    pixelGrid = trimColumns(pixelGrid, 0, 1);
    pixelGrid = trimColumns(pixelGrid, width - 1, 0);
    copyFromGrid(pixelGrid);

    // True when either dimension shrank.
    return oldHeight != height || oldWidth != width;
  }

  /**
   * Utility used by cropToContent
   * 
   * @return The current signature in a 2D byte array, i.e. a grid
   */
  private byte[][] toGrid() {
    byte [][] grid = new byte[height][width];
    for (int i = 0; i < height; i++) {
      for (int j = 0; j < width; j++) {
        grid[i][j] = pixels[i * width + j];
      }
    }
    return grid;
  }

  /**
   * Downsamples the signature so that its longest edge is 150 pixels.
   * 
   * @return true if both width and height changed
   */
  private boolean rescale() {
    int oldHeight = height;
    int oldWidth = width;

    Bitmap myBitmap = toBitmap();

    // scale to a longest edge of 150 keeping the aspect ratio

    Bitmap resizedBitmap = scaleToFit(myBitmap);

    // restore the resized pixels and sizes:

    pixels = toBits(resizedBitmap);
    width = resizedBitmap.getWidth();
    height = resizedBitmap.getHeight();

    return oldHeight != height && oldWidth != width;
    
  }

  /**
   * Builds a black on white bitmap from the pixel data.
   * 
   * @return Bitmap of the signature.
   */
  private Bitmap toBitmap() {
    Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    int i = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (pixels[i] == 0) {
          myBitmap.setPixel(x, y, 0xFFFFFFFF);
        } else {
          myBitmap.setPixel(x, y, 0xFF000000);
        }
        i++;
      }
    }

    return myBitmap;
  }
  
  /**
   * @return byte array representing the processed signature data
   */
  public byte[] getData() {
    return pixels;
  }

  /**
   * @return format of the data returned by {@link Signature#getData()}
   */
  public SignatureFormatEnum getFormat() {
    return format;
  }

  /**
   * @return height of the signature data in pixels
   */
  public int getHeight() {
    return height;
  }

  /**
   * @return width of the signature data in pixels
   */
  public int getWidth() {
    return width;
  }

  /**
   * Utility used by cropToContent
   * 
   * @param inPixels The byte array containing the current signature
   * @param trimmingRow The row checked for content. Used when searching from the top and bottom.
   * @param multiplier 1 drops the first row, 0 drops the last row.
   * @return The same signature as inPixels but with the rows removed
   */
  private byte[][] trimRows(byte[][] inPixels, int trimmingRow, int multiplier) {
    // trim empty rows until we find a black pixel

    boolean findingRows = true;

    while (findingRows) {
      for (int col = 0; col < width; col++) {
        // Stops at the first row holding a black pixel; an all-white grid is excluded earlier by
        // the sum check.
        if (inPixels[trimmingRow][col] == PIXEL_BLACK) {
          findingRows = false;
          break;
        }
      }

      // if we're still finding rows, remove this one and retest

      if (findingRows) {
        height--;

        byte[][] byteArray = new byte[height][width];

        for (int i = 0; i < height; i++) {
          // With multiplier 1 each row shifts up, dropping the top; with 0 the last row is
          // dropped.
          byteArray[i] = inPixels[i + multiplier];
        }

        inPixels = byteArray;

        if (trimmingRow != 0) {
          trimmingRow--;
        }

      }
    }
    return inPixels;
  }

  /**
   * Utility used by cropToContent. Works like trimRows but on columns.
   * 
   * @param inPixels The byte array containing the current signature
   * @param trimmingColumn The column checked for content
   * @param multiplier 1 drops the first column, 0 drops the last column.
   * @return The same signature as inPixels but with the columns removed
   */
  private byte[][] trimColumns(byte[][] inPixels, int trimmingColumn, int multiplier) {
    // trim empty columns until we find a black pixel

    boolean findingRows = true;

    while (findingRows) {
      for (int row = 0; row < height; row++) {
        if (inPixels[row][trimmingColumn] == PIXEL_BLACK) {
          findingRows = false;
          break;
        }
      }

      // if we're still finding columns, remove this one and retest

      if (findingRows) {
        width--;

        byte[][] newArray = new byte[height][width];

        for (int row = 0; row < height; row++) {
          for (int col = 0; col < width; col++) {
            // Same shift as trimRows applied to columns.
            newArray[row][col] = inPixels[row][col + multiplier];
          }
        }

        inPixels = newArray;

        if (trimmingColumn != 0) {
          trimmingColumn--;
        }

      }
    }
    return inPixels;
  }

  /**
   * Utility used by rescale
   * 
   * @return The converted bitmap as byte array where pixels that are not pure white = 1 and other pixels = 0
   */
  private byte[] toBits(Bitmap inBitmap) {
    int imageWidth = inBitmap.getWidth();
    int imageHeight = inBitmap.getHeight();

    byte[] compressedImage = new byte[imageWidth * imageHeight];

    int p = 0;
    int value;
    int red, green, blue;

    for (int y = 0; y < imageHeight; y++) {
      for (int x = 0; x < imageWidth; x++) {
        value = inBitmap.getPixel(x, y);

        red = Color.red(value);
        green = Color.green(value);
        blue = Color.blue(value);

        // Any pixel that is not pure white becomes black, so filtered grey edges from scaling
        // turn black.
        if (red == 0xFF && green == 0xFF && blue == 0xFF) {
          compressedImage[p] = PIXEL_WHITE;
        } else {
          compressedImage[p] = PIXEL_BLACK;
        }

        p++;
      }
    }

    return compressedImage;
  }
  
  
  /**
   * Utility used by rescale. Resize a bitmap so that its longest edge is 150 pixels while the aspect ratio
   * is maintained.
   * 
   * @param inBitmap The current bitmap as supplied by toBitmap
   * @return The scaled bitmap
   */
  private Bitmap scaleToFit(Bitmap inBitmap) {
    int newWidth = MAX_DIMENSION;
    int newHeight = MAX_DIMENSION;

    int oldHeight = inBitmap.getHeight();
    int oldWidth = inBitmap.getWidth();

    if (oldHeight > oldWidth) {
      // Integer division keeps the aspect ratio, e.g. 300 tall by 200 wide gives 100 wide.
      newWidth = (newWidth * oldWidth) / oldHeight;
    } else if (oldHeight < oldWidth) {
      newHeight = (newHeight * oldHeight) / oldWidth;
    }
    return Bitmap.createScaledBitmap(inBitmap, newWidth, newHeight, true);
  }
  
  String toPngString() {
    // write the signature as PNG through the encoding stream
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Base64OutputStream encodingStream = new Base64OutputStream(os);

    Bitmap bitmap = null;
    switch (this.format) {
    case MONO:
        bitmap = this.toBitmap();
        break;
    }

    if (bitmap != null) {
        // Quality 0 is ignored for lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, encodingStream);
    }
  
    // close this all up
    try {
      os.close();
      encodingStream.close();
    } catch (IOException e) {
        e.printStackTrace();
    }

    // The buffer is decoded as text, relying on Base64OutputStream writing characters.
    return os.toString();
  }

}
