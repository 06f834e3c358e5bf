// Page curl: page points past the curl axis are wrapped around a cylinder of radius uRadius lying
// on the page along the axis; points past half its circumference lie flat again, upside down, on
// top. uCurl = 0 draws the page flat. Texture coordinates come from the unbent position.
uniform mat4 uProjection;
uniform vec2 uAxis;
uniform vec2 uAxisOrigin;
uniform float uRadius;
uniform float uCurl;
// x scale and offset of u, 1 / page height, and -1 when the back shows the mirrored spread
uniform vec4 uTexTransform;

attribute vec2 aPosition;

varying vec2 vFrontCoord;
varying vec2 vBackCoord;
varying float vShade;

const float PI = 3.14159265;

void main() {
    vec2 normal = vec2(uAxis.y, -uAxis.x);
    float dist = dot(aPosition - uAxisOrigin, normal) * uCurl;
    vec3 pos = vec3(aPosition, 0.0);
    vShade = 1.0;
    if (dist > 0.0) {
        vec2 onAxis = aPosition - normal * dist;
        if (dist < PI * uRadius) {
            float angle = dist / uRadius;
            pos = vec3(onAxis + normal * (uRadius * sin(angle)), uRadius * (1.0 - cos(angle)));
            vShade = 0.7 + 0.3 * abs(cos(angle));
        } else {
            pos = vec3(onAxis - normal * (dist - PI * uRadius), 2.0 * uRadius);
        }
    }
    float v = 1.0 - aPosition.y * uTexTransform.z;
    vFrontCoord = vec2(aPosition.x * uTexTransform.x + uTexTransform.y, v);
    vBackCoord = vec2(aPosition.x * uTexTransform.w * uTexTransform.x + uTexTransform.y, v);
    gl_Position = uProjection * vec4(pos, 1.0);
}
