// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by Maven Central): only the members this app calls.
package com.opensource.svgaplayer;

/** A found animation file; the stand-in does not decode its frames. */
public class SVGAVideoEntity {
}
