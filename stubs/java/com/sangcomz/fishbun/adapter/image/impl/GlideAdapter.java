// Stand-in for the album picker's Glide image adapter (com.sangcomz.fishbun), which no registry
// here serves. This stand-in's picker has no thumbnail grid, so the adapter has nothing to load.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
