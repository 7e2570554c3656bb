/*
 * Renders PDF417 barcodes as images through Picasso. The constructor builds a private Picasso
 * instance with a request handler that claims "barcode-pdf417" URIs.
 * getPicassoBarcodeRequestCreatorFor wraps the text in such a URI as its path. When Picasso loads
 * it, the handler takes the text back out of the path, encodes it with ZXing, and paints the
 * resulting matrix into a bitmap, one pixel per cell.
 */
package com.evtetec.pelretia.support.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BarcodeImageGenerator {

	/**
	 * A separate instance built with Picasso.Builder, so the barcode handler is registered only
	 * here and not on any shared Picasso.
	 */
	private Picasso picasso;

	public BarcodeImageGenerator (final Context context) {
		// Use PDF417Writer to generate barcode images from magic path
		PDF417Writer pdf417Writer = new PDF417Writer();
		BarcodeRequestHandler requestHandler = new BarcodeRequestHandler(pdf417Writer);

		picasso = new Picasso.Builder(context).addRequestHandler(requestHandler).build();
	}

	public RequestCreator getPicassoBarcodeRequestCreatorFor(final String magicPath) {
		// The text travels as the URI path, and load reads it back from there; the scheme is what
		// routes the request to BarcodeRequestHandler.
		Uri magicPathUri = BarcodeRequestHandler.toUri(magicPath);
		return picasso.load(magicPathUri);
	}

	/**
	 * Picasso request handler that turns a barcode URI into a bitmap in memory, with no network or
	 * disk access.
	 */
	private static class BarcodeRequestHandler extends RequestHandler {

		private final Writer pdf417Writer;
		private final Map<EncodeHintType, Integer> hints;

		public BarcodeRequestHandler(Writer pdf417Writer) {
			this.pdf417Writer = pdf417Writer;
			this.hints = new HashMap();
			// Margin hint of 2 is passed on every encode, leaving a quiet border around the symbol
			// in the generated matrix.
			this.hints.put(EncodeHintType.MARGIN, 2);
		}

		@Override
		public boolean canHandleRequest(Request data) {
			// Only this scheme is claimed; any other URI falls through to Picasso's other
			// handlers.
			return "barcode-pdf417".equals(data.uri.getScheme());
		}

		@Override
		public Result load(Request data, int loadFlags) throws IOException {
			String magicPath = data.uri.getPath();
			// A URI path built from relative text comes back with a leading slash; it is stripped
			// so the encoded text matches the text that was passed in.
			if (magicPath != null && magicPath.charAt(0) == '/') {
				magicPath = magicPath.substring(1);
			}

			Bitmap barcodeBitmap = generateBarcodeImage(magicPath);
			if (barcodeBitmap != null) {
				return new Result(barcodeBitmap, Picasso.LoadedFrom.MEMORY);
			}

			// Reached when encoding threw a WriterException, so the bitmap is null and no image is
			// produced.
			return null;
		}

		public static Uri toUri(final String magicPath) {
			return new Uri.Builder().path(magicPath).scheme("barcode-pdf417").build();
		}

		/**
		 * Generates a PDF417 barcode bitmap for the given magic path, drawing each
		 * {@link com.google.zxing.common.BitMatrix} cell as a black or white pixel.
		 */
		private Bitmap generateBarcodeImage(String magicPath) {
			Bitmap barcodeBitmap = null;
			try {
				// Requesting a 1 x 1 size lets the writer return its smallest matrix, so each cell
				// becomes one pixel and any scaling up is left to the image pipeline.
				BitMatrix result = pdf417Writer.encode(magicPath, BarcodeFormat.PDF_417, 1, 1, this.hints);
				int height = result.getHeight();
				int width = result.getWidth();

				barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						// Set cell means black, clear cell means white; this costs one setPixel
						// call per cell, width times height in total.
						barcodeBitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
					}
				}
			} catch (WriterException e) {
				// The failure is only printed; the method then returns null, which load passes on.
				e.printStackTrace();
			}

			return barcodeBitmap;
		}
	}
}
