#version 150

// The spectre's lens: the picture bows out from the middle, more the stronger it is.
uniform sampler2D DiffuseSampler;
uniform float Strength;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec2 centred = texCoord - 0.5;
    vec2 bowed = 0.5 + centred * (1.0 - Strength * 0.25 * dot(centred, centred));
    fragColor = vec4(texture(DiffuseSampler, bowed).rgb, 1.0);
}
