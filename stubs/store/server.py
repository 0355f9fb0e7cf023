#!/usr/bin/env python3
"""Stand-in for the store's web API (www.tileshop.example and www.catalog.example), which can't be
had here. It listens on 127.0.0.1 as the HTTP proxy that the app is pointed at (http.proxyHost and
http.proxyPort, and https.proxyHost and https.proxyPort), dispatches on host and path, and computes
every answer from store.json and the request. An https request comes through a CONNECT tunnel and
is answered over TLS with a self-signed certificate for www.tileshop.example, which openssl makes at
start in FOLDER (store.crt, for the client to trust). Accepted enquiries and contact requests are
printed, one line each.

    python3 stubs/store/server.py [PORT [FOLDER]]    (default 8080; 0 picks a free port)
"""
import json
import os
import ssl
import struct
import subprocess
import sys
import tempfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "store.json")) as data_file:
    DATA = json.load(data_file)
STORES = {s["id"]: s for s in DATA["stores"]}
PRODUCTS = {p["entity_id"]: p for p in DATA["products"]}
CATALOG = "http://www.catalog.example"
PRIVATE = ("store", "categories", "images", "sizes")


def png(rgb):
    """An 8 x 8 PNG of one colour."""
    rows = b"".join(b"\0" + bytes(rgb) * 8 for _ in range(8))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 8, 8, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def image_urls(product):
    return ["%s/media/catalog/%d-%d.png" % (CATALOG, product["entity_id"], n) for n in range(product["images"])]


def listed(product):
    """A product as the listings show it: its own fields and its first image."""
    shown = {k: v for k, v in product.items() if k not in PRIVATE}
    shown["image_url"] = image_urls(product)[0]
    return shown


def subtree(category_id):
    ids, todo = set(), [category_id]
    while todo:
        current = todo.pop()
        ids.add(current)
        todo += [c["id"] for c in DATA["categories"] if c["parentId"] == current]
    return ids


def in_store(store, category=-1):
    ids = subtree(category) if category != -1 else None
    return sorted((p for p in DATA["products"] if p["store"] == store
                   and (ids is None or ids & set(p["categories"]))), key=lambda p: p["entity_id"])


def page(items, limit, number):
    return items[(number - 1) * limit:number * limit]


def category_path(category):
    parents = {c["id"]: c["parentId"] for c in DATA["categories"]}
    path, current = [], category["id"]
    while current:
        path.insert(0, str(current))
        current = parents.get(current, 0)
    return "/".join(path)


def tls_context(folder):
    key, cert = os.path.join(folder, "store.key"), os.path.join(folder, "store.crt")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                    "-subj", "/CN=www.tileshop.example", "-addext", "subjectAltName=DNS:www.tileshop.example",
                    "-keyout", key, "-out", cert], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


class StoreHandler(BaseHTTPRequestHandler):
    secure = False

    def answer(self, status, body, kind="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def route(self, form):
        url = urlsplit(self.path)
        host = (url.hostname or self.headers.get("Host", "")).split(":")[0]
        path, query = url.path, {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = path.strip("/").split("/")
        if host == "www.tileshop.example" and path == "/api/category.php":
            return 200, [{"id": c["id"], "parentId": c["parentId"], "name": c["name"], "path": category_path(c),
                          "url": "http://www.tileshop.example/category/%d.html" % c["id"], "isActive": c["isActive"]}
                         for c in DATA["categories"]]
        if host == "www.tileshop.example" and path == "/api/attributeslist.php":
            return 200, [{"value": s["value"], "label": s["label"]} for s in DATA["stores"]]
        if host == "www.tileshop.example" and path == "/api/attributes.php":
            return 200, DATA["attributes"]
        if host == "www.tileshop.example" and path == "/api/custom_att.php":
            sizes = PRODUCTS[int(query["id"])]["sizes"] if int(query.get("id", 0)) in PRODUCTS else []
            return 200, {"size": [{"label": s} for s in sizes] if sizes else {}}
        if host == "www.tileshop.example" and path == "/api/contacts.php" and form is not None:
            return self.accepted(all(form.get(k) for k in ("name", "telephone", "email")), "contact", form)
        if host == "www.tileshop.example" and path == "/api/test.php" and form is not None:
            ids, qty, size = (form.get(k, "").split(",") for k in ("ids", "qty", "size"))
            store = int(form.get("store_id") or 0)
            valid = form.get("ids") and len(ids) == len(qty) == len(size) and all(
                i.isdigit() and int(i) in PRODUCTS and PRODUCTS[int(i)]["store"] == store for i in ids)
            return self.accepted(bool(valid), "enquiry", form)
        if host == "www.catalog.example" and path == "/api/search.php" and form is not None:
            words = form.get("query", "").lower()
            found = [p for p in in_store(int(form.get("store_id", 0)), int(form.get("category_id", -1)))
                     if words in p["name"].lower() or words in p["sku"].lower()]
            return 200, [{"entity_id": listed(p), "image_url": image_urls(p)[0]}
                         for p in page(found, int(form.get("limit", 30)), int(form.get("page", 1)))]
        if host == "www.catalog.example" and parts[:3] == ["api", "rest", "products"]:
            return self.products(parts[3:], query)
        if host == "www.catalog.example" and parts[0] == "media":
            product = int(parts[-1].split("-")[0])
            return 200, png(((product * 67) % 256, (product * 131) % 256, (product * 29) % 256))
        return 404, {"error": "no such page"}

    def products(self, rest, query):
        if len(rest) == 2 and rest[0] == "store":
            products = in_store(int(rest[1]), int(query.get("category_id", -1)))
            attribute, wanted = query.get("filter[1][attribute]"), query.get("filter[1][in]")
            if attribute:
                products = [p for p in products if wanted in str(p.get(attribute, "")).split(",")]
            shown = page(products, int(query.get("limit", 30)), int(query.get("page", 1)))
            return 200, {str(p["entity_id"]): listed(p) for p in shown}
        product = PRODUCTS.get(int(rest[0])) if rest and rest[0].isdigit() else None
        if product and rest[1:] == ["images"]:
            return 200, [{"url": u} for u in image_urls(product)]
        if product and rest[1:2] == ["store"] and product["store"] == int(rest[2]):
            shown = listed(product)
            if STORES[product["store"]]["value"] != "exterior":
                shown["url"] = "%s/product/%d.html" % (CATALOG, product["entity_id"])
            return 200, shown
        return 404, {"error": "no such product"}

    def accepted(self, valid, kind, form):
        if valid:
            print("%s accepted over %s: %s" % (kind, "https" if self.secure else "http", json.dumps(form, sort_keys=True)),
                  flush=True)
        return 200, {"value": "success" if valid else "failure"}

    def serve(self, form):
        try:
            status, body = self.route(form)
        except (KeyError, ValueError, IndexError):
            status, body = 400, {"error": "bad request"}
        self.answer(status, body, "image/png" if isinstance(body, bytes) else "application/json")

    def do_CONNECT(self):
        self.send_response(200, "Connection established")
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile, self.wfile = self.connection.makefile("rb"), self.connection.makefile("wb")
        self.secure, self.close_connection = True, False

    def do_GET(self):
        self.serve(None)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode(), keep_blank_values=True).items()}
        self.serve(form)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    TLS = tls_context(sys.argv[2] if len(sys.argv) > 2 else tempfile.mkdtemp())
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), StoreHandler)
    print("store stand-in listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
