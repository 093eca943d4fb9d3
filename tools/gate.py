#!/usr/bin/env python3
"""Rewrites the compile gate: the pom's <excludes> lists the app files that do not compile yet.

Run after `mvn -q -DskipTests generate-sources` (which builds R and unpacks the AARs):
    python3 tools/gate.py
It compiles stubs/java and src/main/java with javac, drops every app file that has an error,
and repeats until the rest compiles; errors in stubs/java are printed and stop it.
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.dirname(os.path.abspath(__file__)) + "/..")
cp_file = "target/gate-cp.txt"
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], check=True)
cp = "target/classes:" + open(cp_file).read().strip()


def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(".java"):
                yield os.path.join(d, f)


stubs = list(sources("stubs/java")) + list(sources("target/generated-sources/r"))
app = sorted(sources("src/main/java"))
out = tempfile.mkdtemp()
excluded = set()
while True:
    files = stubs + [f for f in app if f not in excluded]
    with open(out + "/args", "w") as a:
        a.write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-source", "8", "-target", "8", "-proc:none",
                        "-Xmaxerrs", "100000", "-implicit:none", "-cp", cp, "-d", out, "@" + out + "/args"],
                       capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M))
    if r.returncode == 0:
        break
    stub_bad = [b for b in bad if not b.startswith("src/main/java")]
    if stub_bad or not bad:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit(1)
    excluded |= bad
    print("excluded", len(excluded), file=sys.stderr)

lines = "".join("            <exclude>%s</exclude>\n" % f[len("src/main/java/"):] for f in sorted(excluded))
pom = open("pom.xml").read()
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print("%d of %d app files in the gate" % (len(excluded), len(app)))
