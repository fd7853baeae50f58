// Left out of the built ComposableContentLambda (its default branch's drawing): Modifier.size(Dp) and Material's
// Icon(Painter, String, Modifier, Color) compile to the mangled JVM names size-3ABfNKs and Icon-ww6aTOc (value-class
// Dp and Color parameters), which no Java source can call.
import W.j0_2;

import g3.P_2;

                    l0.p_2 paddedModifier = androidx.compose.foundation.layout.c_2.g(l0.m.a, 24);
                    l0.p_2 alignedModifier = androidx.compose.foundation.layout.b_2.a.a(paddedModifier, l0.c_2.f);
                    // The tint is read from the theme's onSurface colour on each draw, so it
                    // follows theme changes.
                    j0_2.a(P_2.G(2131231374, 0, composer2), hg.d_2.P(composer2, 2132082813), alignedModifier, ((AppColors) ((ComposerImpl) composer2).j(AppTheme.localColors)).onSurface, composer2, 0, 0);
