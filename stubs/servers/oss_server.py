#!/usr/bin/env python3
"""Stand-in for the OSS object store of the tutorial videos, which can't be had here.

Serves one bucket from stubs/data/videos (one folder per lesson tag): ListObjects by prefix as
OSS answers it, and the objects themselves. Path-style addresses on 127.0.0.1 (port: first
argument, 18081; bucket: second argument, "lessons").
"""
import email.utils, hashlib, os, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'data', 'videos')
BUCKET = sys.argv[2] if len(sys.argv) > 2 else 'lessons'


def objects(prefix):
    keys = []
    for folder, _, files in os.walk(ROOT):
        for name in files:
            key = os.path.relpath(os.path.join(folder, name), ROOT).replace(os.sep, '/')
            if key.startswith(prefix):
                keys.append(key)
    return sorted(keys)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, ctype):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.send_header('x-oss-request-id', hashlib.md5(self.path.encode()).hexdigest())
        self.send_header('Date', email.utils.formatdate(usegmt=True))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def error(self, status, code, message):
        body = ('<?xml version="1.0" encoding="UTF-8"?>\n<Error><Code>%s</Code><Message>%s</Message>'
                '<RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>' % (code, message)).encode()
        self.reply(status, body, 'application/xml')

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        parts = url.path.lstrip('/').split('/', 1)
        if parts[0] != BUCKET:
            return self.error(404, 'NoSuchBucket', 'The specified bucket does not exist.')
        key = urllib.parse.unquote(parts[1]) if len(parts) > 1 else ''
        if not key:
            q = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
            prefix = q.get('prefix', '')
            rows = []
            for k in objects(prefix):
                path = os.path.join(ROOT, k)
                with open(path, 'rb') as f:
                    etag = hashlib.md5(f.read()).hexdigest().upper()
                rows.append('<Contents><Key>%s</Key><LastModified>2026-01-01T00:00:00.000Z</LastModified>'
                            '<ETag>"%s"</ETag><Type>Normal</Type><Size>%d</Size><StorageClass>Standard</StorageClass>'
                            '<Owner><ID>0</ID><DisplayName>0</DisplayName></Owner></Contents>'
                            % (escape(k), etag, os.path.getsize(path)))
            body = ('<?xml version="1.0" encoding="UTF-8"?>\n<ListBucketResult><Name>%s</Name><Prefix>%s</Prefix>'
                    '<Marker></Marker><MaxKeys>100</MaxKeys><Delimiter></Delimiter><IsTruncated>false</IsTruncated>%s'
                    '</ListBucketResult>' % (BUCKET, escape(prefix), ''.join(rows))).encode('utf-8')
            return self.reply(200, body, 'application/xml')
        path = os.path.join(ROOT, *key.split('/'))
        if '..' in key.split('/') or not os.path.isfile(path):
            return self.error(404, 'NoSuchKey', 'The specified key does not exist.')
        with open(path, 'rb') as f:
            self.reply(200, f.read(), 'video/mp4')

    do_HEAD = do_GET

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18081
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
