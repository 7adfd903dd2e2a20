/* Stand-in for the native libraries opengles_lib and game: an empty shared library, so that
   MainActivity's System.loadLibrary calls succeed. It defines no JNI function. */
