// Shadows fall only on the page area uClip (left, bottom, right, top).
precision mediump float;

uniform vec4 uClip;

varying float vAlpha;
varying vec2 vWorld;

void main() {
    if (vWorld.x < uClip.x || vWorld.y < uClip.y || vWorld.x > uClip.z || vWorld.y > uClip.w) {
        discard;
    }
    gl_FragColor = vec4(0.0, 0.0, 0.0, vAlpha);
}
