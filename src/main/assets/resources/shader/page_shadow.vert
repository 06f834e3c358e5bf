// uMode 0: the strip beside the curl on the page beneath (ShadowMesh), aPosition being the offset
// along the axis and 0..1 outwards. uMode 1: the page edges (CurledShadowMesh), bent like the page
// and pushed out along aDirection as far as the edge is lifted.
uniform mat4 uProjection;
uniform vec2 uAxis;
uniform vec2 uAxisOrigin;
uniform float uRadius;
uniform float uMode;
uniform float uShadowSize;

attribute vec2 aPosition;
attribute vec2 aDirection;
attribute float aAlpha;

varying float vAlpha;
varying vec2 vWorld;

const float PI = 3.14159265;

void main() {
    vec2 normal = vec2(uAxis.y, -uAxis.x);
    vec2 pos;
    if (uMode < 0.5) {
        pos = uAxisOrigin + uAxis * aPosition.x + normal * (uRadius + aPosition.y * uShadowSize);
        vAlpha = aAlpha;
    } else {
        float dist = dot(aPosition - uAxisOrigin, normal);
        pos = aPosition;
        float lift = 0.0;
        if (dist > 0.0) {
            vec2 onAxis = aPosition - normal * dist;
            if (dist < PI * uRadius) {
                float angle = dist / uRadius;
                pos = onAxis + normal * (uRadius * sin(angle));
                lift = clamp(1.0 - cos(angle), 0.0, 1.0);
            } else {
                pos = onAxis - normal * (dist - PI * uRadius);
                lift = 1.0;
            }
        }
        pos += aDirection * uShadowSize * lift;
        vAlpha = aAlpha * lift;
    }
    vWorld = pos;
    gl_Position = uProjection * vec4(pos, 0.0, 1.0);
}
