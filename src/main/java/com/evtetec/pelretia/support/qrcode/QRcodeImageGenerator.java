/*
 * Produces QR code images through Picasso instead of fetching anything over the network. The
 * constructor builds a private Picasso instance with a request handler that accepts every request
 * and draws a QR code from the request URI. getPicassoBarcodeRequestCreatorFor wraps a value in an
 * "HTTPS" URI, and load turns that URI back into text and encodes it with the ZXing writer. load
 * reads Picasso's target size to pick the image size, which the fit() calls in both public methods
 * supply once the target view has been measured.
 */
package com.evtetec.pelretia.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.google.common.collect.Maps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.Map;

public class QRcodeImageGenerator extends BarcodeImageGenerator {

   private Picasso picasso;

   public QRcodeImageGenerator(Context context) {
      super(context);
      QRcodeRequestHandler requestHandler = new QRcodeRequestHandler(new QRCodeWriter());
      // A separate Picasso instance keeps this handler out of the application's other image loads.
      picasso = new Picasso.Builder(context).addRequestHandler(requestHandler).build();
   }

   @Override
   public RequestCreator getPicassoBarcodeRequestCreatorFor(String barcodeValue) {
      Uri uri = QRcodeRequestHandler.toUri(barcodeValue);
      // fit() waits for the target view's layout, so load sees that view's width and height as
      // targetWidth and targetHeight.
      return picasso.load(uri).fit();
   }

   public RequestCreator getPicassoBarcodeRequestForContent(String content) {
      // The string is loaded as a URI, and because its scheme is not "HTTPS" the handler encodes
      // the URI's full text.
      return picasso.load(content).fit();
   }

   private static class QRcodeRequestHandler extends RequestHandler {

      private final Map<EncodeHintType, Integer> hints;
      private final Writer writer;

      public QRcodeRequestHandler(Writer writer) {
         this.writer = writer;
         this.hints = Maps.newHashMap();
         // A margin of 0 drops the quiet zone around the code, so the modules fill the whole
         // bitmap.
         this.hints.put(EncodeHintType.MARGIN, 0);
      }

      @Override
      public boolean canHandleRequest(Request request) {
         return true;
      }

      @Override
      public Result load(Request request, int networkPolicy) throws IOException {
         String qrcodeContent;

         // The comparison is case-sensitive and matches the scheme that toUri sets. Those URIs are
         // encoded as the scheme, a colon and the decoded path. Any other URI is encoded as its
         // full string.
         if (request.uri.getScheme() != null && request.uri.getScheme().equals("HTTPS")) {
            qrcodeContent = String.format("%s:%s", request.uri.getScheme(),
                  request.uri.getPath());

            // checking the barcode URI to make sure we remove the "/" in the beginning
            if (qrcodeContent != null && qrcodeContent.charAt(0) == '/') {
               qrcodeContent = qrcodeContent.substring(1, qrcodeContent.length());
            }
         } else {
            qrcodeContent = request.uri.toString();
         }

         // Both values are 0 when the request asks for no resize.
         int width = request.targetWidth;
         int height = request.targetHeight;

         Bitmap generatedQRcode = generateQRcodeImage(qrcodeContent, width, height);

         if (generatedQRcode != null) {
            // MEMORY is reported because the bitmap is made locally and never read from disk or
            // the network.
            return new Result(generatedQRcode, Picasso.LoadedFrom.MEMORY);
         } else {
            // A null result makes Picasso report the load as failed instead of showing an image.
            return null;
         }
      }

      public static Uri toUri(String vid) {
         // The value goes into an already-encoded path without escaping, so the caller must pass
         // URI-safe text.
         String formatUri = "/SHDR.CN/T/?VID=" + vid;
         return new Uri.Builder().scheme("HTTPS").appendEncodedPath(formatUri).build();
      }

      private Bitmap generateQRcodeImage(String barcodeContents, int qrCodeWidth,
            int qrCodeHeight) {
         try {
            // A zero size becomes 1. The writer then makes the output at least as large as the
            // code, which with no margin gives one pixel per module.
            BitMatrix bitMatrix = writer
                  .encode(barcodeContents, BarcodeFormat.QR_CODE, 
                        qrCodeWidth == 0 ? 1 : qrCodeWidth, 
                        qrCodeHeight == 0 ? 1 : qrCodeHeight, hints);

            // The bitmap is sized from the matrix, not the request, because the writer may return
            // a larger matrix than asked for.
            int bitMatrixHeight = bitMatrix.getHeight();
            int bitMatrixWidth = bitMatrix.getWidth();

            Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);

            for (int x = 0; x < bitMatrixWidth; x++) {
               for (int y = 0; y < bitMatrixHeight; y++) {
                  // Set modules are painted black and all other pixels white, giving an opaque
                  // image.
                  bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
               }
            }

            return bitmap;
         } catch (WriterException e) {
            // The encoding error is logged and the method falls through to return null.
            DLog.e(e.getMessage(), e);
         }
         return null;
      }
   }

}
