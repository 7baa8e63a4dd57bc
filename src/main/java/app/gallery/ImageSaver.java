package app.gallery;

import devicecheck.RegionCheck;
import kotlin.coroutines.Continuation;

public interface ImageSaver {
   Object saveToGallery(int index, Continuation continuation);

   Object saveToGalleryInFolder(String fileName, String folder, Continuation continuation);

   /**
    * The default folder is picked once, when this class first loads. A later change in the region
    * check's result is not seen.
    */
   public static final class FolderNames {
      static final FolderNames instance = new FolderNames();
      private static final String folderName;

      static {
         String folder;
         if (RegionCheck.INSTANCE.isSupported()) {
            // The gap in both names is a thin space (U+2009), not an ordinary space.
            folder = "Pictures/AI\u2009Drawing";
         } else {
            folder = "Pictures/Image\u2009Studio";
         }

         folderName = folder;
      }

      private FolderNames() {
      }

      public static final String getFolderName() {
         return folderName;
      }
   }

   public abstract static class DefaultImpls {
      // Bit 1 of the mask means the folder argument was left out and takes the default folder.
      public static Object saveToGalleryInFolder$default(ImageSaver saver, String fileName, String folder, Continuation continuation, int defaultsMask, Object superCall) {
         if (superCall != null) {
            // Any non-null superCall fails before the defaults are filled in.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveToGalleryInFolder");
         } else {
            if ((defaultsMask & 2) != 0) {
               folder = FolderNames.getFolderName();
            }

            return saver.saveToGalleryInFolder(fileName, folder, continuation);
         }
      }
   }
}
