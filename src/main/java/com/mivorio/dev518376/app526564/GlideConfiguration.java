package com.mivorio.dev518376.app526564;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
	@Override
	public void a(f_2 builder)
	{
		// Decode images at full 32-bit colour rather than Glide's lower-memory default.
		builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
	}
}
