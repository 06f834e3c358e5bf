// Front faces show the page; back faces show the back texture, washed out by uBackWashout.
// A mirrored (reversed) projection turns the faces, so uReversed swaps them back.
precision mediump float;

uniform sampler2D uFrontTexture;
uniform sampler2D uBackTexture;
uniform vec3 uWashout;
uniform float uBackWashout;
uniform float uReversed;

varying vec2 vFrontCoord;
varying vec2 vBackCoord;
varying float vShade;

void main() {
    bool front = gl_FrontFacing == (uReversed < 0.5);
    vec3 color;
    if (front) {
        color = texture2D(uFrontTexture, vFrontCoord).rgb;
    } else {
        color = mix(texture2D(uBackTexture, vBackCoord).rgb, uWashout, uBackWashout);
    }
    gl_FragColor = vec4(color * vShade, 1.0);
}
